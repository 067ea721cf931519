/*
 * Places the pier boat as a fixed Spine building that loops its first animation and, when tapped,
 * sends the player back to their own world. A touch must pass a rectangular box, then the
 * skeleton's bounding-box attachments, and touch up goes home unless movement handling takes it.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.LordaTec;

import calnoNia.building.Building;

import service.GraphicManager;
import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

public class FishBoat extends Building {
	
	/**
	 * Base value {0,0} passed with the first location point when placing the skeleton.
	 */
	public final static int []base = new int[]{0,0};

	public FishBoat (LordaTec game, int worldX, int worldY) {
		super(game, 0, 0, worldX, worldY, true);
		final FishBoat boat = this;
		
		canMove = false;
		tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
		
		setupGraphic();
		
		boundingBox = new int[4];
		// A 400 by 220 touch box from the location points; detectTouch checks it before the slower
		// skeleton tests.
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[1][1], 400, 220);
		
		addTouchHandler(new EventHandler() {
			
			@Override
			public boolean handleTouchDown (int x, int y) {
				changeColorUnderTouch(1);
				boat.setTouchState(1);
				return true;
			}

			@Override
			public boolean handleDrag (int x, int y) {
				// A drag marks touch state 3 and returns false, so the drag is not consumed here.
				boat.setTouchState(3);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				
				if (!handleMovementTouchUp(x, y)) {
					game.backToOwnWorld();
				}
				
				return true;
			}
		});
	}
	
	@Override
	protected void setupGraphic () {
		SkeletonData data = game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.PIER_BOAT);
		skeleton = new Skeleton(data);
		
		animations = new Animation[1];
		animations[0] = data.getAnimations().get(0);
		
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition() {
		game.getObjectGraphicSetupHelper().setGraphicPosition
		(base, locationPoints[0][0], locationPoints[0][1], skeleton);
	}

	@Override
	public TouchAble detectTouch(int x, int y, int pointer, int button) {
		TouchAble touchAble = null;
		
		if (isInsideBoundingBox(x, y)) {
			// Bounds are rebuilt from the current pose before testing, since the animation moves
			// the attachments.
			skeletonBounds.update(skeleton, true);
			if (skeletonBounds.aabbContainsPoint(x, y)) {
				BoundingBoxAttachment a = skeletonBounds.containsPoint(x, y);
				if (a != null) {
					touchAble = this;
				}
			}
		}
		return touchAble;
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		lastTime = time;
		time += delta;
		// Time keeps growing and looping is on, so the first animation repeats; the renderer cast
		// needs the batch to be a PolygonSpriteBatch.
		animations[animationState].apply(skeleton, lastTime, time, true, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
	}
}
