/*
 * Animates a pelican that dives into the pond, idles on the water and then flies off along a
 * curved path. setState selects the behaviour, and update and draw advance it each frame. update
 * moves the fly-away path and times the dive sounds. draw advances the animation clock, switches
 * between idle variants and moves a finished dive to IDLE. Once the flight ends, the bird removes
 * itself from the world layer it was added to.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.WorldObjectSpine;

import service.SoundManager;

import tool.AABBBoundingBox;

public class Pelican extends GameObject 
{

	public static final int DIVE = 0;	
	public static final int IDLE = 1;
	public static final int FLY_AWAY = 2;
	
	private int state;
	/**
	 * Animation clock, advanced only in draw and reset by setAnimation; it decides when a
	 * non-looping animation has ended.
	 */
	private float time;
	
	private LordaTec game;
	private WorldObjectSpine spine;
	private WorldObjectSpine waterSpine;
	private AABBBoundingBox aabbBox;
	private boolean isPlayDropSound;
	private boolean isPlayDiveSound;
	
	private final float flyAwayDuration = 2;
	private int flyStartX;
	private int flyStartY;
	/**
	 * Seconds into the current dive or into the current flight segment.
	 */
	private float timer;
	private int segmentIndex;
	private final int maxSegmentIndex = 3;
	private float[][] bezierPoints; 
	private boolean[] flyFlips; 
	
	

	
	public Pelican(LordaTec _game)
	{
		game = _game;
		spine = game.getAlriNoObjectSetupHelper().createPelicanSpine();
		waterSpine = game.getAlriNoObjectSetupHelper().createSpine("water-effect-e", 1);
		waterSpine.setIsPreMultuplyAlpha(true);
		
		aabbBox = new AABBBoundingBox();
		
		// Seven points form three quadratic curves that share endpoints: 0-1-2, 2-3-4 and 4-5-6.
		// They are offsets from where the flight starts.
		bezierPoints = new float[7][2];
		bezierPoints[0][0] = 0;
		bezierPoints[0][1] = 0;
		
		bezierPoints[1][0] = -300;
		bezierPoints[1][1] = 150;
		
		bezierPoints[2][0] = -300;
		bezierPoints[2][1] = 300;
		
		bezierPoints[3][0] = 0;
		bezierPoints[3][1] = 450;
		
		bezierPoints[4][0] = 0;
		bezierPoints[4][1] = 600;
		
		bezierPoints[5][0] = -300;
		bezierPoints[5][1] = 750;
		
		bezierPoints[6][0] = -300;
		bezierPoints[6][1] = 900;
		
		// Only the middle segment, which curves back to the right, draws the pelican mirrored.
		flyFlips = new boolean[3];
		flyFlips[1] = true;
	}
	
	
	
	
	
	public void setPosition(int _x, int _y)
	{
		spine.setPosition(_x, _y);
		waterSpine.setPosition(_x, _y);
		waterSpine.setAnimation(0);
		// Touch and area tests use a 60 by 60 box centred on the position.
		aabbBox.setPoints(_x-30, _y-30, _x+30, _y+30);
	}
	public void autoAdd(int _x, int _y)
	{
		// Uses world layer 3, the same layer removeGameObject uses when the flight ends.
		game.getAlriNoCreater().getAlriNo().addGameObject(this, 3);
		setPosition(_x, _y);
	}
	
	public void setState(int state)
	{
		this.state = state;
		
		switch (state)
		{
			case DIVE:
				come();
				isPlayDropSound = true;
				isPlayDiveSound = true;
			break;
			
			case IDLE:
				setAnimation(1, true);
			break;
			
			case FLY_AWAY:
				flyAway();
			break;
		}
	}
	
	private void setAnimation(int type, boolean isLoop)
	{
		time = 0;
		spine.setAnimation(type);
		spine.setAnimationLoop(isLoop);
	}
	private boolean isAnimationFinished()
	{
		return time >= spine.getCurrentAnimationDuration();
	}
	
	private void come()
	{
		state = DIVE;
		setAnimation(0, false);
		
		//draw water spray effect
		Skeleton _skeleton = spine.getSkeleton();
		game.getFishAnimationEffectManager().addWorldFishSprayEffect((int)_skeleton.getX(), (int)_skeleton.getY(), 0.6f);
		game.getFishAnimationEffectManager().addWorldFishSprayEffect((int)_skeleton.getX(), (int)_skeleton.getY(), 1.8f);
		
		// Restarting the timer makes the sound delays in update count from the start of the dive.
		timer = 0;
	}  
	private void flyAway()
	{
		state = FLY_AWAY;
		setAnimation(3, true);
		
		segmentIndex = 0;
		timer = 0;
		flyStartX = (int)spine.getSkeleton().getX();
		flyStartY = (int)spine.getSkeleton().getY();
		
		game.getFishAnimationEffectManager().addWorldFishSprayEffect(flyStartX, flyStartY, 0f);
		game.getSoundManager().play(SoundManager.FarmSound.PELICAN_DROP, game.getFarmWorldScreen().getInverseZoomRatio());
	}
	
	/**
	 * Quadratic Bezier, (1-t)^2 p0 + 2t(1-t) p1 + t^2 p2; for segment 0 at t = 0.5 this gives x
	 * -225 and y 150.
	 */
	private float Bfunc(float t, float p0,float p1, float p2)
	{
		return (1-2*t+t*t)*p0 + (2*t - 2*t*t)*p1 + (t*t)*p2;
	}
	
	@Override
	public boolean isInsideArea(int inRegionX, int inRegionY, int inRegionWidth, int inRegionHeight)
	{
		return aabbBox.isOverlapRegion(inRegionX, inRegionY, inRegionWidth, inRegionHeight);
	}
	@Override
	public void update(float delta) 
	{
		if (state == FLY_AWAY)
		{
			if (segmentIndex < maxSegmentIndex)
			{
				timer += delta;
				
				// Each segment lasts flyAwayDuration seconds, so the whole flight takes 6 seconds.
				// The clamp makes the last frame land exactly on the segment's end point.
				float percent = timer / flyAwayDuration;
				if (percent >= 1)
				{
					percent = 1;
				}
				
				int pointIndex = segmentIndex*2;
				float x = Bfunc(percent, bezierPoints[pointIndex][0], bezierPoints[pointIndex+1][0], bezierPoints[pointIndex+2][0]);
				float y = Bfunc(percent, bezierPoints[pointIndex][1], bezierPoints[pointIndex+1][1], bezierPoints[pointIndex+2][1]);
						
				setPosition((int)x + flyStartX, (int)(y) + flyStartY);
				spine.setFlip(flyFlips[segmentIndex]);
				
				// Moving to the next segment only after drawing the end point keeps the path
				// continuous, since that point is the next segment's start.
				if (percent >= 1)
				{
					segmentIndex++;
					timer = 0;
				}
			}
			else
			{
				game.getAlriNoCreater().getAlriNo().removeGameObject(this, 3);
			}
 			
		}
		else if (state == DIVE)
		{
			timer += delta;
			// The drop sound plays on the first update with time elapsed. Because of else-if, the
			// recover sound plays after 0.6 seconds, never on the same frame.
			if (timer > 0 && isPlayDropSound)
			{
				isPlayDropSound = false;
				game.getSoundManager().play(SoundManager.FarmSound.PELICAN_DROP, game.getFarmWorldScreen().getInverseZoomRatio());
			}
			else if (timer > 0.6f && isPlayDiveSound)
			{
				isPlayDiveSound = false;
				game.getSoundManager().play(SoundManager.FarmSound.PELICAN_RECOVER, game.getFarmWorldScreen().getInverseZoomRatio());
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float delta) 
	{
		time += delta;
		
		if (state == IDLE)
		{
			waterSpine.update(delta);
			waterSpine.draw(batch, delta);
			
			// Each time a full idle cycle ends, one of the two idle animations is chosen at even
			// odds.
			if (isAnimationFinished())
			{
				if (Math.random() > 0.5)
				{
					setAnimation(1, true); 
				} 
				else
				{
					setAnimation(2, true);
				}
			}
		}

		spine.update(delta);
		spine.draw(batch, delta);
		
		
		// A finished dive turns into IDLE, which starts idle animation 1 and the water effect.
		if (state == DIVE && isAnimationFinished())
		{
			setState(IDLE);
		}
	}
	

}
