/*
 * Shows a decoration as a list of sprites placed at offsets from its location. Floor-type graphic
 * numbers sit on level 1 and can be walked on; all others sit on level 2 and block. The
 * constructor and reuse both apply this rule. The touch handler moves the decoration when dragged
 * and sends any perched bird away on touch-down. A tap plays a sound and starts a touch effect,
 * and callback clears that effect's flag afterwards. The decoration also serves as a perch for one
 * bird.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import calnoNia.character.naturalAnimal.Bird;
import calnoNia.character.naturalAnimal.BirdLand;

import tool.EventHandler;
import tool.ObjectGraphicSetupHelper;
import tool.TouchAble;

public class StaticDecorator extends Decorator implements BirdLand{
	
	private Bird birdRef=null;

	public StaticDecorator(LordaTec game,int rowNum, int columnNum, int firstPointX,int firstPointY, int objectGraphicNo,String world_object_model_id) {
		super(game,rowNum,columnNum,firstPointX,firstPointY,objectGraphicNo,world_object_model_id,false);
		
		if(objectGraphicNo==2052||objectGraphicNo==2072||objectGraphicNo==2073){// a floor type decoration
			setLocationLevel(1);
			setCanWalkOn(true);
		}else{
			setLocationLevel(2);
			setCanWalkOn(false);
		}
		
		setupGraphic();
		boundingBox=new int[4];
		setupBoundingBox();
		
		// This reference is needed because inside the anonymous handler, this would mean the
		// EventHandler and not the decorator passed to the touch effect.
		final StaticDecorator decorator=this;
		addTouchHandler(new EventHandler(){
			
			@Override
			public boolean handleTouchDown(int x, int y) {
				handleMovementTouchDown(x,y);
				changeColorUnderTouch(1);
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
				// A touch that did not end a move is a tap. The sound plays on every tap, but a
				// touch effect starts only if isTouchAnimated is not already set.
				if(!handleMovementTouchUp(x,y)){
					if(!isTouchAnimated){
						isTouchAnimated=true;
						game.getTouchEffectTool().addGraphicAnimation(decorator,graphicList[0],5,0,true);
					}
					playTapOnSound();
				}
				return true;
			}
		});
	}
	
	@Override
	public void setFlip(boolean bool,boolean isResetSpace){
		// The flip and the repositioning run only when the state actually changes, so repeated
		// calls with the same value leave the sprites as they are.
		if(isFliped!=bool){
			super.setFlip(bool,isResetSpace);
			ObjectGraphicSetupHelper.flipGraphicList(graphicList, pointXYDiffList,bool,baseSize[0],baseSize[1]);
			setGraphicPosition();
		}
	}
	
	@Override
	public void reuse( int rowNum, int columnNum, int firstPointX,int firstPointY, int objectGraphicNo,String world_object_model_id){
		super.reuse(rowNum, columnNum, firstPointX, firstPointY, objectGraphicNo, world_object_model_id);
		// reuse does not run the constructor, so level and walkability are worked out again here
		// for the new graphic number.
		if(objectGraphicNo==2052||objectGraphicNo==2072||objectGraphicNo==2073){// a floor type decoration
			setLocationLevel(1);
			setCanWalkOn(true);
		}else{
			setLocationLevel(2);
			setCanWalkOn(false);
		}
	}
	
	@Override
	public void callback(){
		// Clearing the flag lets the next tap start a touch effect again.
		isTouchAnimated=false;
	}
	
	@Override
	public TouchAble detectTouch(int x,int y,int tileRow,int tileColumn){
		if(!isInsideBoundingBox(x,y)){
			return null;
		}else{
			// A touch counts if it hits the first sprite or if the touched tile holds this object,
			// so the whole tile area can be touched even off the sprite.
			if(testGraphicTouch(graphicList[0],x,y)||game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject()==this){
				return this;
			}else{
				return null;
			}
		}
	}
	
	@Override
	protected void setupGraphic() {
		graphicList=game.getObjectGraphicSetupHelper().setupDecoratorGraphic(worldObjectNo,pointXYDiffList);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition() {
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize,locationPoints[0][0],locationPoints[0][1],graphicList,pointXYDiffList);
	}

	@Override
	public void draw(Batch batch,float delta) {
		// Sprites are drawn in list order, so later sprites cover earlier ones; delta is not used.
		for(Sprite graphic:graphicList){
			graphic.draw(batch);
		}
	}
	
	@Override 
	public boolean canLandOn(){
		// Only graphic numbers 2011 and 2002 take a bird, and only one at a time.
		return (worldObjectNo==2011||worldObjectNo==2002)&&birdRef==null;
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
