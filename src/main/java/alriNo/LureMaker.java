/*
 * Defines the pond machine that makes lures: it loads its Spine skeleton, sets its fixed footprint
 * and tool-panel offsets, and handles taps. Touches pass first through detectTouch, which narrows
 * from a rectangle to the skeleton's bounding-box attachments. Then the touch handler either
 * collects finished products or plays the push animation and opens the production panel for this
 * machine. The draw method renders the machine, then its products with a different blend mode.
 */
package alriNo;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.LordaTec;

import calnoNia.machine.BasicMachine;
import calnoNia.machine.Machine;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.UiObject;

public class LureMaker extends BasicMachine
{
	/**
	 * Shared by every instance and handed to the graphic setup helper in setGraphicPosition.
	 */
	public static final int[] base = new int[2];
	
	private String filename;
	
	

	public LureMaker(LordaTec _game, String _filename, int _worldX, int _worldY)
	{
		super(_game, 0, 0, _worldX, _worldY, true, false, 0, 0);
		
		filename = _filename;
		world_object_model_id = "pondproductionbuilding-01";
		tapOnSound = SoundManager.FarmSound.LURE_MAKER;
		machineBelongType = 1;
		canMove = false;
		
		// Builds the skeleton that detectTouch and draw later rely on.
		setupGraphic();
		boundingBox = new int[4];
		setupBoundingBox_spine(locationPoints[0][0]-200, locationPoints[1][1], 383, 421);
		
		storageLocation[0] = locationPoints[1][0];
		storageLocation[1] = locationPoints[1][1];	
		updateSubObjectLocation();
		
		// Nets to 50 pixels.
		toolPanelXOffset = -100+150;	
		toolPanelYOffset = 0;
		setupToolPivotPoints();
		
		
		addSpineTypeTouchHandler();
	}
	
	/**
	 * The anonymous handler reaches the enclosing instance through maker, because this inside it
	 * means the handler itself.
	 */
	@Override
	public void addSpineTypeTouchHandler()
	{
		LureMaker maker = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int screenX, int screenY)
			{
				handleMovementTouchDown(screenX, screenY);
				changeColorUnderTouch(1);
				return true;
			}

			@Override
			public boolean handleDrag(int screenX, int screenY)
			{
				return handleMovementDrag(screenX, screenY);
			}

			@Override
			public boolean handleTouchUp(int screenX, int screenY)
			{
				changeColorUnderTouch(2);
				
				// A touch-up that the movement logic consumes skips every tap action below.
				if (!handleMovementTouchUp(screenX, screenY))
				{
					if (touchListener != null)
					{
						touchListener.callback();
						// Cleared after the call so a registered listener fires for one tap only.
						touchListener = null;
					}
					
					if (productItemList.size() != 0)
					{
						touchProduct();
					}
					else
					{
						// The flag keeps a second tap from restarting push while it plays; the
						// animation is only started when state is 0.
						if (!isTouchAnimated && state == 0)
						{
							isTouchAnimated = true;
							setAnimationState(1, false);
						}
						
						playTapOnSound();
						
						game.getUiCreater().getProductCreationPanel().openProductionPanel((Machine) maker);
					}
				}
				
				return true;
			}
		});
	}
	
	/**
	 * For product type 5 the pivot moves 150 left, so a pivot x of 400 gives 250; every other type
	 * uses the pivot unchanged.
	 */
	public int getToolPivotPointX(int productType)
	{
		if (productType == 5)
		{
			return toolPivotPoint[0] - 150;
		}
		else
		{
			return toolPivotPoint[0];
		}
	}

	

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getLureMakerToolList();
	}

	@Override
	public TouchAble detectTouch(int screenX, int screenY, int pointer, int button)
	{
		TouchAble touchAbleObject = this;

		// Cheap rectangle test first; the skeleton bounds are updated only for touches that pass
		// it.
		if (!isInsideBoundingBox(screenX, screenY))
		{
			touchAbleObject = null;
		}
		else
		{
			skeletonBounds.update(skeleton, true);
			// The point must fall inside the skeleton's overall box and inside a bounding-box
			// attachment polygon; failing either returns null.
			if (skeletonBounds.aabbContainsPoint(screenX, screenY) == true)
			{
				BoundingBoxAttachment att = skeletonBounds.containsPoint(screenX, screenY);

				if (att == null)
				{
					touchAbleObject = null;
				}
			}
			else
			{
				touchAbleObject = null;
			}
		}

		return touchAbleObject;
	}
	
	protected void setupGraphic()
	{
		SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/alriNo/" + filename);
		skeleton = new Skeleton(skeletonData);

		// There are four slots because index 2 reuses push, so state numbers can index this array
		// directly.
		animations = new Animation[3 + 1];
		animations[0] = skeletonData.findAnimation("idle");
		animations[1] = skeletonData.findAnimation("push");
    	animations[2] = animations[1];
    	animations[3] = skeletonData.findAnimation("working");
    	
    	setGraphicPosition();
	}
	
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(base, locationPoints[0][0], locationPoints[0][1], skeleton);
	}
	
	
	public void draw(Batch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);

		// Products draw with non-premultiplied alpha, and the premultiplied blend function is
		// restored afterward for later draws.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		drawProduct(batch, 1);
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
}
