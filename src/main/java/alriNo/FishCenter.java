/*
 * Places the fish center, a fixed Spine building whose skeleton file is chosen by name, and opens
 * the fish book when tapped. Touch detection narrows from a wide rectangle to the skeleton's
 * bounding-box polygons. Each tap not taken by movement handling also fires a one-shot listener
 * and plays the tap sound.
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

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

public class FishCenter extends Building {
	
	public final static int []base = new int[]{0,0};
	private String filename;

	public FishCenter (LordaTec game, String filename, int worldX, int worldY) {
		super(game, 0, 0, worldX, worldY, true);
		final FishCenter center = this;
		
		canMove = false;
		this.filename = filename;
		tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
		
		setupGraphic();
		
		boundingBox = new int[4];
		// The box starts 300 left of the first location point and spans 850 by 560, so it covers a
		// wider area than the skeleton's origin alone.
		setupBoundingBox_spine(locationPoints[0][0] - 300, locationPoints[1][1], 850, 560);
		
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown (int x, int y) {
				changeColorUnderTouch(1);
				center.setTouchState(1);
				return true;
			}

			@Override
			public boolean handleDrag (int x, int y) {
				// A drag marks touch state 3 and returns false, so the drag is not consumed here.
				center.setTouchState(3);
				return false;
			}
			
			@Override
			public boolean handleTouchUp (int x, int y) {
				changeColorUnderTouch(2);
				
				if (!handleMovementTouchUp(x, y)) {
					// The book is opened only while hidden, so repeated taps do not open it again.
					if (!game.getUiCreater().getFishBook().isVisible()) {
						game.getUiCreater().getFishBook().open();
					}
					
					// The listener fires on the first tap only and is then cleared; a new one must
					// be set for a later tap to fire it.
					if (touchListener != null) {
						touchListener.callback();
						touchListener = null;
					}
					playTapOnSound();
				}
				

				return true;
			}
		});
	}
	
	@Override
	protected void setupGraphic () {
		// The skeleton comes from assets/alriNo/ plus the file name given at construction.
		SkeletonData data = game.getGraphicManager().getSkeletonData("assets/alriNo/" + filename);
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
			// Bounds are rebuilt from the current pose before the point tests, since the animation
			// moves the attachments.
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
		// Passing true loops the single animation as time keeps growing.
		animations[animationState].apply(skeleton, lastTime, time, true, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
	}
}
