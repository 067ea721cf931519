/*
 * Shows a decoration as a Spine skeleton, loaded by graphic number, and makes its bounding box
 * from the skeleton's bounds. The touch handler moves the decoration when dragged and sends any
 * perched bird away on touch-down. A tap plays animation state 1. draw advances the clock, applies
 * the current animation and renders the skeleton. It also serves as a perch for one bird.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.LordaTec;

import calnoNia.character.naturalAnimal.Bird;
import calnoNia.character.naturalAnimal.BirdLand;

import tool.EventHandler;
import tool.TouchAble;

public class SpineDecorator extends Decorator implements BirdLand{
	
	private Bird birdRef=null;
	private boolean isPreMultiplyAlpha=false;
	
	public SpineDecorator(LordaTec game,int rowNum, int columnNum, int firstPointX,int firstPointY, int objectGraphicNo,String world_object_model_id) {
		super(game,rowNum,columnNum,firstPointX,firstPointY,objectGraphicNo,world_object_model_id,true);
		
		canFlip=true;
		isAnimationLoop=true;
		
		// Must run before skeletonBounds.update, because that call reads the skeleton that
		// setupGraphic loads.
		setupGraphic();
		boundingBox=new int[4];
		skeletonBounds.update(skeleton, true);
		setupBoundingBox_spine(locationPoints[0][0],locationPoints[1][1],(int)skeletonBounds.getWidth(),(int)skeletonBounds.getHeight());
		
		addTouchHandler(new EventHandler(){
			
			@Override
			public boolean handleTouchDown(int x, int y) {
				handleMovementTouchDown(x,y);
				changeColorUnderTouch(1);
				// Any bird perched here is sent away as soon as the decoration is touched.
				emptyLand();
				return true;
			}
			
			@Override
			public boolean handleDrag(int x, int y) {
				return handleMovementDrag(x,y);
			}
			
			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				// A false result means the touch did not end a move, so it is treated as a tap;
				// animation state 1 is set only when no touch animation is already flagged.
				if(!handleMovementTouchUp(x,y)){
					if(!isTouchAnimated){
						isTouchAnimated=true;
						setAnimationState(1,false);
					}
				}			
				return true;
			}
		});
	}
	
	public void setPreAlpha(boolean isPreMultiplyAlpha){
		this.isPreMultiplyAlpha=isPreMultiplyAlpha;
	}
	
	public void setSpineSkin(String skinName){
		skeleton.setSkin(skinName);
	}
	
	@Override
	public void setFlip(boolean bool,boolean isResetSpace) {
		super.setFlip(bool,isResetSpace);
		skeleton.setFlipX(bool);
	}
	
	@Override
	protected void setupGraphic(){
		skeleton=game.getObjectGraphicSetupHelper().getDecoratorSkeleton(worldObjectNo);
		animations=game.getObjectGraphicSetupHelper().getDecoratorAnimation(worldObjectNo);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition() {
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize,locationPoints[0][0],locationPoints[0][1],skeleton);
	}
	
	@Override
	public TouchAble detectTouch(int x,int y,int tileRow,int tileColumn){
		
		skeletonBounds.update(skeleton, true);
		// The cheap axis-aligned box test runs first, and the bounding-box attachments are checked
		// only after it passes. A point inside the box but outside every attachment still returns
		// null.
		if(skeletonBounds.aabbContainsPoint(x,y)){
			BoundingBoxAttachment hit = skeletonBounds.containsPoint(x, y);
			if (hit != null) return this;
		}
		return null;
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		lastTime=time;
		time+=delta;
		
		if(isNeedToResetAnimation){
			checkResetAnimation();
		}

		// Passing lastTime and time lets apply cover only the interval that elapsed this frame.
		animations[animationState].apply(skeleton,lastTime, time, isAnimationLoop,null);
		 
		// World transforms are rebuilt after the pose is applied, so the renderer draws the
		// current frame.
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		// The batch must be a PolygonSpriteBatch, or this cast throws.
		skeletonRenderer.draw((PolygonSpriteBatch)batch,skeleton);
	}
	
	@Override 
	public boolean canLandOn(){
		// Only graphic number 2042 takes a bird, and only while no bird is recorded.
		return worldObjectNo==2042&&birdRef==null;
	}
	
	@Override
	public int getlandOnPox(){
		return locationPoints[1][0];
	}
	
	@Override
	public int getLandOnPoY(){
		return locationPoints[1][1];
	}
	
	@Override
	public int getLandPoHeight(){
		return 25;
	}
	
	@Override
	public void landOn(Bird bird,boolean setToEmpty) {
		birdRef=bird;
	}

	@Override
	public void emptyLand() {
		if(birdRef!=null){
			birdRef.flyAway();
		}
	}
	
	@Override
	public int getSpecialCode() {
		return 1;
	}
}
