/*
 * Draws a storage building as a Spine skeleton loaded from assets/alriNo/, shows more of its parts
 * at higher building levels, and opens the storage panel when it is tapped without being moved.
 * The constructor loads the skeleton and its two animations, places it, fills a rectangular
 * bounding box, then registers a touch handler. updateBuildingLevel maps a numeric level to one of
 * four visibility rows, and controlBuildingLevel applies that row by setting each named slot's
 * alpha. Touch detection tests the rectangle first, then the skeleton's bounding-box attachments.
 * draw advances the animation clock and renders the posed skeleton.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.LordaTec;

import calnoNia.building.StorageThing;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

public class StorageFT extends StorageThing{
	public static final int[] base = new int[]{0,0};
	/**
	 * Slot names toggled per level; the name at index i is controlled by column i of every
	 * visibility row.
	 */
	private static final String[] graphicPartsName = new String[]{
		"body_lv2", "body_main2", "body_lv3l", "body_lv3a", "body_lv4a", "body_lv3r", "body_lv3b", "body_lv4b"
	};
	//對應Storage 的四種狀態
	private static final byte[][] graphisPartsVisibility = new byte[][]{
		new byte[]{0,1,0,0,0,0,0,0},
		new byte[]{1,1,0,0,0,0,0,0},
		new byte[]{1,1,1,1,0,1,1,0},
		new byte[]{1,1,1,1,1,1,1,1},
	};
	private String filename;
	
	/**
	 * @param filename skeleton file under assets/alriNo/
	 */
	public StorageFT(LordaTec game, String filename, int x, int y){
		super(game, 0, 0, x, y, true);
		super.world_object_model_id = "storage-c";
		super.tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
		this.filename = filename;
		setupGraphic();
		// The array must exist before setupBoundingBox_spine fills it; the box starts 150 left of
		// and 100 below the location points used and spans 350 by 300.
		boundingBox = new int[4];
		setupBoundingBox_spine(locationPoints[0][0]-150, locationPoints[1][1]-100, 350, 300);
		
		// Lets the anonymous handler call setTouchState on this storage.
		final StorageFT ft = this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				// The panel opens only when handleMovementTouchUp returns false, so a release that
				// ends a move does not also open it.
				if(!handleMovementTouchUp(x, y)){
					game.getUiCreater().getStoragePanel().openStoragePanel(locationPoints[0][0], locationPoints[0][1], 2, true);
					playTapOnSound();
				}
				return true;
			}
			@Override
			public boolean handleTouchDown(int x, int y) {
				// Touch down sets touch state 1, while a drag sets state 3 and returns false.
				changeColorUnderTouch(1);
				ft.setTouchState(1);
				return true;
			}
			@Override
			public boolean handleDrag(int x, int y) {
				ft.setTouchState(3);
				return false;
			}
		});
	}
	@Override
	public void updateBuildingLevel(int buildingLevel){
		// Example: level 20 or below uses row 0, 21 to 25 row 1, 26 to 30 row 2, and 31 or above
		// row 3.
		if(buildingLevel<=20){
			controlBuildingLevel(0);
		}else if(buildingLevel<=25){
			controlBuildingLevel(1);
		}else if(buildingLevel<=30){
			controlBuildingLevel(2);
		}else{
			controlBuildingLevel(3);
		}
	}
	@Override
	public void controlBuildingLevel(int level){
		// A level past the last row is ignored and leaves the current visibility unchanged.
		if(level>=graphisPartsVisibility.length)
			return;
		int i;
		int partNum = graphicPartsName.length;
		Skeleton iSpine = skeleton;
		for(i =0; i < partNum; i++){
			
			// The tint stays white and alpha takes the byte 0 or 1, so each part is either hidden
			// or fully shown.
			iSpine.findSlot(graphicPartsName[i]).getColor().set(1, 1, 1, graphisPartsVisibility[level][i]);
		}
 	}
	@Override
	protected void setupGraphic(){
		SkeletonData skeletonData = super.game.getGraphicManager().getSkeletonData("assets/alriNo/"+filename);
		super.skeleton = new Skeleton(skeletonData);
		// Index 0 holds idle and index 1 holds push; animationState picks one of them in draw.
		super.animations = new Animation[2];
		//動畫,閒置和移動要
		super.animations[0] = skeletonData.findAnimation("idle");
		super.animations[1] = skeletonData.findAnimation("push");
		setGraphicPosition();
	}
	@Override
	protected void setGraphicPosition(){
		super.game.getObjectGraphicSetupHelper().setGraphicPosition(base, locationPoints[0][0], locationPoints[0][1], super.skeleton);
	}
	@Override
	public TouchAble detectTouch(int pointX, int pointY, int deltaX, int deltaY){
		// Returns this only when the point lies inside the rectangle, the skeleton's combined
		// bounds, and some bounding-box attachment; otherwise null.
		TouchAble target = this;
		if(!isInsideBoundingBox(pointX, pointY)){
			target = null;
		}else{
			// Bounds are rebuilt from the current pose before testing, so a moved or animated
			// skeleton is hit-tested where it is drawn.
			super.skeletonBounds.update(super.skeleton, true);
			if(super.skeletonBounds.aabbContainsPoint(pointX, pointY)){
				BoundingBoxAttachment attachment = super.skeletonBounds.containsPoint(pointX, pointY);
				if(attachment==null){
					target = null;
				}
			}else{
				target = null;
			}
		}
		return target;
	}
	@Override
	public void update(float deltaTime){
	}
	@Override
	public void draw(Batch batch, float parentAlpha){
		// The clock advances by parentAlpha, and apply receives the span from lastTime to time.
		lastTime = time;
		time = time+parentAlpha;
		animations[animationState].apply(super.skeleton, lastTime, time, isAnimationLoop, null);
		// The world transform is computed after the animation is applied, so the renderer draws
		// the new pose.
		super.skeleton.updateWorldTransform();
		super.skeleton.update(parentAlpha);
		super.skeletonRenderer.draw((PolygonSpriteBatch)batch, super.skeleton);
	}
}
