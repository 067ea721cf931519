/*
 * Drives one animated lobster that lives inside a LobsterPool. Its behaviour runs through a gdx-ai
 * state machine. Surfacing leads to idling, and idling alternates with walking to random points in
 * the pool. The pool switches the lobster to READY_IDLE once its production finishes, and a
 * harvest then plays the harvest and slide animations through to END. update advances the state
 * machine and a shared timer, and the timer is reset on entering most states so they can tell when
 * a one-shot animation has run its length. Touches open the pool's tool menu, and dropping the
 * drag item with graphic number 3041 on a ready lobster asks the pool to harvest it.
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObjectAdSpine;
import calnoNia.WorldObjectSpine;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.item.ItemThing;

public class Lobster extends SpineImageObject
{
	/**
	 * Every state except WALK and END calls setTime(0) on entry, so isAnimationFinished measures
	 * from the moment the state began.
	 */
	public enum LobsterState implements State<Lobster>
	{
		WALK()
		{
			@Override
			public void enter(Lobster entity)
			{
				entity.setAnimation(ANI_WALK,true);
				// Picks the walk target and the walk duration before update starts calling move.
				entity.getRandomMovePoint();
			}

			@Override
			public void update(Lobster entity)
			{
				// move returns false on the frame the lobster reaches endPoint, so a walk always
				// ends in IDLE.
				if(!entity.move(GameSetting.cFrameTime ))
				{
					entity.getAIFSM().changeState(LobsterState.IDLE);
				}
			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},
		
		ADD_TO_POOL()
		{
			@Override
			public void enter(Lobster entity)
			{
				// ADD_TO_POOL is entered from the pool right after creation, before setLosterPool,
				// and this enter does not touch the pool.
				entity.setTime(0);
				entity.setAnimation(SURFACE, false);
			}

			@Override
			public void update(Lobster entity)
			{
				if(entity.isAnimationFinished())
				{
					entity.getAIFSM().changeState(LobsterState.IDLE);
				}
			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},
		
		IDLE()
		{
			@Override
			public void enter(Lobster entity)
			{
				entity.setTime(0);
				// Math.random() * 2 lies in [0, 2), so adding 2 and truncating gives 2 or 3, which
				// is IDLE_1 or IDLE_2.
				entity.setAnimation((int)((Math.random() * 2) + 2), true);
			}

			@Override
			public void update(Lobster entity)
			{
				// The idle animation loops, so the time check, rather than the animation itself,
				// ends the idle after one run of its duration.
				if(entity.isAnimationFinished())
				{
					// There is about a 20% chance of changing into IDLE again. The state machine
					// exits and re-enters it, so a new random idle animation is picked and the
					// timer restarts. Otherwise the lobster starts a walk.
					if(Math.random() > 0.8)
					{
						entity.getAIFSM().changeState(LobsterState.IDLE);
					}
					else
					{
						entity.getAIFSM().changeState(LobsterState.WALK);
					}
				}
			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},
		
		READY_IDLE()
		{
			@Override
			public void enter(Lobster entity)
			{
				entity.setTime(0);
				// This gives 4 or 5, which is READY_IDLE_1 or READY_IDLE_2. The state has no
				// update, so the lobster stays here until a harvest moves it on.
				entity.setAnimation((int)((Math.random() * 2) + 4), true);
			}

			@Override
			public void update(Lobster entity)
			{

			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},
		
		HARVEST()
		{
			@Override
			public void enter(Lobster entity)
			{
				entity.setTime(0);
				entity.setAnimation(READY_HARVEST, false);
			}

			@Override
			public void update(Lobster entity)
			{
				if(entity.isAnimationFinished())
				{
					// The lobster jumps to the pool's slide start point before the slide animation
					// begins.
					entity.setToSlideStartPoint();
					entity.getAIFSM().changeState(LobsterState.REMOVE_FROM_POOL);
				}
			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},
		
		REMOVE_FROM_POOL()
		{
			@Override
			public void enter(Lobster entity)
			{
				entity.setTime(0);
				entity.setAnimation(READY_SLIDE, false);
			}

			@Override
			public void update(Lobster entity)
			{
				if(entity.isAnimationFinished())
				{
					entity.getAIFSM().changeState(LobsterState.END);
				}
			}

			@Override
			public void exit(Lobster entity)
			{
			}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		},

		/**
		 * END does nothing and is the final state. The pool watches for it so it can drop
		 * harvested lobsters from its removed list.
		 */
		END()
		{
			@Override
			public void enter(Lobster entity)
			{}

			@Override
			public void update(Lobster entity)
			{}

			@Override
			public void exit(Lobster entity)
			{}

			@Override
			public boolean onMessage(Lobster entity, Telegram telegram)
			{
				return false;
			}
		}
	}
	
	private DefaultStateMachine<Lobster> AIFSM;	
	/**
	 * Animation indices passed straight to worldObjectSpine.setAnimation.
	 */
	public static final int ANI_WALK = 0;
	public static final int SURFACE = 1;
	public static final int IDLE_1 = 2;
	public static final int IDLE_2 = 3;
	public static final int READY_IDLE_1 = 4;
	public static final int READY_IDLE_2 = 5;
	public static final int READY_HARVEST = 6;
	public static final int READY_SLIDE = 7;
	/**
	 * startPoint and endPoint are reused for every walk, and startPoint is also reused for the
	 * slide position, so no vectors are allocated per move.
	 */
	private Vector2 startPoint;
	private Vector2 endPoint;
	private LobsterPool lobsterPool;
	/**
	 * moveElapsed and moveDuration use the same time unit as GameSetting.cFrameTime, which move
	 * adds each frame.
	 */
	private float moveElapsed;
	private float moveDuration;
	/**
	 * Time since the last setTime(0), advanced in update after the state machine runs.
	 */
	private float time;	
	private LordaTec game;
	
	public Lobster(LordaTec lordaTec, WorldObjectSpine animal)
	{
		super(animal);
		// The machine starts in IDLE. The pool replaces this straight away with ADD_TO_POOL when
		// it creates the lobster.
		AIFSM = new DefaultStateMachine<Lobster>(this, LobsterState.IDLE);
		startPoint = new Vector2();
		endPoint = new Vector2();
		final Lobster lobster = this;
		addTouchHandler(
				new EventHandler()
				{
					@Override
					public boolean handleTouchDown(int x, int y)
					{
						changeColorUnderTouch(1);
						setTouchState(1);
						return true;
					}
					
					@Override
					public boolean handleTouchUp(int x, int y)
					{
						changeColorUnderTouch(2);
						// A touch-up that the base movement handling does not consume opens the
						// pool's tool menu for this lobster. This needs setLosterPool to have been
						// called first.
						if(! handleMovementTouchUp(x, y))
						{
							lobsterPool.openToolMenu(lobster);
						}
						return true;
					}
					
					@Override
					public boolean handleDrag(int x, int y)
					{
						setTouchState(3);
						return false;
					}
					
					@Override
					public boolean handleInteraction(int x, int y)
					{		
						ItemThing item = lordaTec.getGameSystemDataHolder().getCurrentDragItem();
						
						// Only the item with graphic number 3041 harvests, and only while the
						// lobster is in READY_IDLE. The production timer bar closes on every
						// interaction.
						if(item.getGraphicNo() == 3041)
						{
							if(lobster.getAIFSM().getCurrentState() == LobsterState.READY_IDLE)
								lobsterPool.tryHarvest(lobster);
						}
						
						lordaTec.getUiCreater().getProductionTimerBar().closeTimeBar();
						return false;
					}
				});
		
		// The constructor requires the spine passed in to be a WorldObjectAdSpine; any other
		// subtype fails this cast.
		WorldObjectAdSpine adsp = (WorldObjectAdSpine) animal;
		
		adsp.addListener(
				new AnimationState.AnimationStateListener()
				{
					public void start(int trackIndex)
					{

					}								

					public void end(int trackIndex)
					{

					}
					
					public void complete(int trackIndex, int loopCount)
					{
						
					}

					// Every Spine event in the animation spawns a splash at the "splash" bone. The
					// bone's world position is offset by the skeleton's position to get a world
					// coordinate.
					public void event(int trackIndex, Event event) 
					{
						Skeleton skeleton = worldObjectSpine.getSkeleton();
						Bone bone = skeleton.findBone("splash");	
						lordaTec.getFishAnimationEffectManager().addWorldLobsterSprayEffect(3, (int)(bone.getWorldX() + skeleton.getX()), 
								(int)(bone.getWorldY() + skeleton.getY()), 0, SoundManager.FarmSound.WATER_SPLASH_OPEN, -1.0f);
					}
				});	
	}
	
	public void setAnimation(int animationType, boolean isLoop)
	{		
		// The loop flag is set before the animation is switched.
		worldObjectSpine.setAnimationLoop(isLoop);
		worldObjectSpine.setAnimation(animationType);
	}
	public void setLosterPool(LobsterPool losterPool)
	{
		lobsterPool = losterPool;
	}
	
	private void setTime(float time)
	{
		this.time = time;
	}
	
	private boolean isAnimationFinished()
	{
		// For a looping animation this becomes true once one full duration has passed since the
		// last reset.
		return time >= worldObjectSpine.getCurrentAnimationDuration();
	}
	
	public float getWorldY()
	{
		return worldObjectSpine.getSkeleton().getY();
	}
	
	public DefaultStateMachine<Lobster> getAIFSM()
	{
		return AIFSM;
	}
	
	/**
	 * Needs lobsterPool set, because the target comes from the pool.
	 */
	private void getRandomMovePoint()
	{
		startPoint.set(worldObjectSpine.getSkeleton().getX(), worldObjectSpine.getSkeleton().getY());

		lobsterPool.getRandomPointInPool(endPoint);
		
		// The skeleton is flipped when the target lies to the right of the current x.
		if(endPoint.x > worldObjectSpine.getSkeleton().getX())
		{
			worldObjectSpine.setFlip(true);
		}
		else
		{
			worldObjectSpine.setFlip(false);
		}
		
		float offsetX = endPoint.x - startPoint.x;
		float offsetY = endPoint.y - startPoint.y;
		
		float distance = (float) Math.sqrt((offsetX *offsetX) + (offsetY * offsetY));
		
		moveElapsed = 0; 
		// The walk speed is a constant 25 units per time unit. For example, a target 100 units
		// away takes 100 / 25 = 4.
		moveDuration = distance/25; 
	}
	
	/**
	 * Interpolates linearly from startPoint to endPoint. For example, a walk from (0,0) to (50,0)
	 * with duration 2 has progress 0.5 / 2 = 0.25 after 0.5, which puts the lobster at x = 12
	 * after truncation to int.
	 */
	private boolean move(float deltaTime)
	{
		moveElapsed += deltaTime;
		// Clamping keeps the last frame exactly on endPoint instead of overshooting it.
		if(moveElapsed > moveDuration)
		{
			moveElapsed = moveDuration;
		}
		
		float offsetX = endPoint.x - startPoint.x;
		float offsetY = endPoint.y - startPoint.y;
		
		float progress = moveElapsed / moveDuration;
		
		int currentX = (int)(offsetX * progress + startPoint.x);
		int currentY = (int)(offsetY * progress + startPoint.y);		

		worldObjectSpine.setPosition(currentX, currentY);
		
		return !(moveElapsed >= moveDuration);
	}
	
	private void setToSlideStartPoint()
	{
		lobsterPool.getSlideStartPoint(startPoint);
		
		worldObjectSpine.setPosition((int)startPoint.x, (int)startPoint.y);
		worldObjectSpine.setFlip(false);
	}
	
	/**
	 * The state machine runs before time advances, so a state's first update sees the time as it
	 * was on entry.
	 */
	@Override
	public void update(float deltaTime)
	{
		AIFSM.update();
		time += deltaTime;
	}
	
	@Override
	public TouchAble detectTouch(int x, int y, int rows, int columns)
	{
		float worldX = worldObjectSpine.getSkeleton().getX();
		float worldY = worldObjectSpine.getSkeleton().getY(); 
		
		// The hit area is a 60 by 60 square centred on the skeleton position, with exclusive
		// bounds.
		if(x > (worldX -30) && x < (worldX + 30) && y > (worldY - 30) && y < (worldY + 30))
		{
			return this;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void draw(Batch batch, float deltaTime)
	{
		// The Spine animation is advanced here, in draw, while the state timer is advanced in
		// update.
		worldObjectSpine.update(deltaTime);
		worldObjectSpine.draw(batch, deltaTime);
	}
}
