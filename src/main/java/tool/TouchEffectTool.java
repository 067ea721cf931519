/*
 * Runs short, frame-driven touch animations on sprites, each owned by a pooled effect object.
 * addGraphicAnimation takes an object from the pool, fills it and appends it to the active list.
 * Each update first counts down the object's start delay, then advances its per-type state
 * machine, which moves the sprite or edits its vertex array directly. A state of -1 means
 * finished: the owning world object is called back if asked, and the effect is removed from the
 * list and returned to the pool after the loop.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import calnoNia.WorldObject;

import java.util.LinkedList;

//NOTE:特效處理工具
public class TouchEffectTool {
	
	/**
	 * Effect type codes; update switches on these numeric values, so a new code needs its own case
	 * there to animate.
	 */
	public static final int BUILDINGJUMP = 0;
	public static final int BUILDINGELASTIC = 1;//彈性掉(點撃用)
	public static final int BUILDING_SHAKING = 3;//晃動動畫
	public static final int CROP_JUMPANDROTATE = 4;//小麥收割的特效(包含跳跟旋轉)
	public static final int BUILDINGJUMPB = 5;//正規跳動動畫
	public static final int TREESHAKNING = 6; // 樹搖晃掉物資
	public static final int ROTATION = 7;//轉一圈就結束
		
	private EffectObjectPool objectPool;
	
	/**
	 * Active effects in the order they were added; update advances them in this order.
	 */
	private LinkedList<TouchEffectObject> effectGraphicList;
	
	/**
	 * Scratch buffer reused on every update pass to collect finished effects, with room for
	 * expectedSize of them.
	 */
	private TouchEffectObject[] removeObjectArray ;
	
	private int expectedSize = 200 ;//最大暫存個數
	
	/**
	 * Number of filled slots in removeObjectArray; reset to zero at the start of each pass.
	 */
	private int currentRemoveObjectSize = 0;
	
	private LordaTec game;

	public TouchEffectTool(LordaTec game) {
		this.game = game;
		objectPool = new EffectObjectPool();
		effectGraphicList = new LinkedList<TouchEffectObject>();		
		removeObjectArray = new TouchEffectObject[expectedSize];;
	}
	
	/**
	 * The delay argument is a start delay in the same time unit as update's delta, and the effect
	 * does nothing until it has run out. worldObject must be non-null when isNeedCallback is true,
	 * because its callback is invoked on completion.
	 */
	public void addGraphicAnimation(WorldObject worldObject,Sprite graphic,int effectType,float delay ,boolean isNeedCallback){
		TouchEffectObject object = objectPool. getTouchEffectObject() ;
		object.type = effectType ;
		object.setgraphic(graphic) ;	
		object.worldObject = worldObject;
		object.delay= delay ;
		object.isNeedCallback = isNeedCallback;
		object.resetGraphic();
		effectGraphicList.add(object);
	}
	
	// shrinks the graphic horizontally, then springs it back
	private void showBuildingElastic(TouchEffectObject object , float delay){
		// getVertices hands back the sprite's own vertex array (five floats per corner:
		// bottom-left, top-left, top-right, bottom-right), so the edits below change the drawn
		// shape directly.
		float[] vs = object.graphic.getVertices();
		if(object.state==0){
			// Left and right x values each move 100 per second, matching the 200 per second width
			// change. With width 100 the squeeze stops at 90, after about 0.05 seconds, and then
			// state 1 reverses it at the same rate.
			if(object.currentWidth>object.width*0.9 ){
				object.currentWidth -= 200f*delay;
				
				vs[0]+=100*delay;
				vs[5]+=100*delay;
				vs[10]-=100*delay;
				vs[15]-=100*delay;
				vs[1]-=20*delay;
				vs[6]+=100*delay;
				vs[11]+=100*delay;
				vs[16]-=20*delay;
			}else{
				object.state = 1;
			}		
			
		}else  if(object.state==1){			
			
			if(object.currentWidth<object.width ){
				object.currentWidth += 200f*delay;
				
				vs[0]-=100*delay;
				vs[5]-=100*delay;
				vs[10]+=100*delay;
				vs[15]+=100*delay;
				vs[1]+=20*delay;
				vs[6]-=100*delay;
				vs[11]-=100*delay;
				vs[16]+=20*delay;
				
			}else{
				object.state = -1;
			}
			
		}		
	}
	
	// two bounces of the whole graphic
	private void showBuildingJump(TouchEffectObject object , float delay){
		
		// The first step only sets the upward speed and moves nothing. After that, speed falls by
		// 300 per second, so a 100 start peaks near 16.7 units and lands after about 0.67 seconds;
		// the 60 rebound peaks near 6.
		if(object.state==0){
			object.state = 1 ;
			object.value=100f ;
			
		}else if(object.state==1){			
			float positionX = object.graphic.getX() ;
			float positionY = object.graphic.getY() + object.value*delay;
									
			object.graphic.setPosition(positionX, positionY) ;
			
			object.value -= 300f*delay ;
			// Landing is found by overshooting below initialY, so the sprite is snapped back to
			// the baseline before the next phase.
			if(positionY<object.initialY){
				object.graphic.setPosition(positionX, object.initialY) ;
				object.value=60f ;
				object.state = 2;
			}			
		}else  if(object.state==2){			
			float positionX = object.graphic.getX() ;
			float positionY = object.graphic.getY() + object.value*delay;							
			object.graphic.setPosition(positionX, positionY) ;		
			object.value -= 300f*delay ;
			
			if(positionY<object.initialY){
				object.graphic.setPosition(positionX, object.initialY) ;
				object.graphic.setPosition(object.initialX, object.initialY);
				object.state = -1;							
			}			
		}		
	}	
	//跳轉與旋轉同時發生
	public void showJumpRotate(TouchEffectObject object , float delay ){		
		if(object.state==0){
			object.state = 1 ;
			// Launch speed 1000 with a slowdown of 3000 per second gives about 0.67 seconds in the
			// air and a peak near 167 units, while the sprite spins 700 degrees per second
			// starting from -60.
			object.value=1000f ;
			object.graphic.setRotation(-60);
		}else if(object.state==1){			
			float positionX = object.graphic.getX() ;
			float positionY = object.graphic.getY() + object.value*delay;
								
			object.graphic.rotate(700*delay);			
			object.graphic.setPosition(positionX, positionY) ;
			
			object.value -= 3000f*delay ;
			if(positionY<object.initialY){
				object.graphic.setPosition(positionX, object.initialY) ;
				object.state = 2;
				object.value=200f ;
			}			
		}else  if(object.state==2){			
			// After landing, value serves as a timer: 200 drained at 200 per second holds the
			// sprite still for about one second before the effect finishes, leaving its final
			// rotation as it is.
			object.value-=200f*delay;
			
			if(object.value<0){
				object.state = -1;								
			}			
		}
	}
	
	//晃動
	public void showShaking(TouchEffectObject object , float delay){
		
		
		if(object.state==0){	
			object.currentValue=0;
		    // value is the swing amplitude in degrees and currentValue the current angle, which
		    // moves at 200 degrees per second.
		    object.value=10;
			object.state = 1;
			
		}else if(object.state == 1){
			object.currentValue-=200*delay;
			object.graphic.setRotation(object.currentValue);	
			
			if(object.currentValue<=-object.value){
				object.state = 2 ;
			}
			
		}else if(object.state == 2){
			object.currentValue+=200*delay;
			object.graphic.setRotation(object.currentValue);
			if(object.currentValue>=object.value){
				object.state =1;
				// Each full swing reduces the amplitude by one, so starting at 10 the shake makes
				// ten swings before the check below ends it and resets the rotation to 0.
				object.value -= 1;
				object.currentValue += 1;
			}			
		}
		if(object.value<=0){
			object.state =-1;
			object.graphic.setRotation(0);
		}
	}
	
	// two bounces of the graphic's top edge only
	public void showBuildingJumpB(TouchEffectObject object , float delay){
		// Only the top corners' y values (indices 6 and 11) move, so the top edge bounces while
		// the base stays fixed. The speed falls by 350 per second.
		float[] vs = object.graphic.getVertices();
		if(object.state==0){
			object.state = 1 ;
			object.value=100f ;
			
		}else if(object.state==1){
			vs[6]+=object.value*delay;
			vs[11]+=object.value*delay;
			object.value -= 350f*delay ;
			if(vs[6]< object.initialY + object.height){
				vs[6] = object.initialY + object.height;
				vs[11]= object.initialY + object.height;
				object.value=60f ;
				object.state = 2;
			}			
		}else  if(object.state==2){			
			vs[6]+=object.value*delay;
			vs[11]+=object.value*delay;
			object.value -= 350f*delay ;
			if(vs[6]< object.initialY + object.height){
				vs[6] = object.initialY + object.height;
				vs[11]= object.initialY + object.height;
				object.state = -1;							
			}			
		}		
	}
	
	// squashes and widens the graphic twice, then restores its vertices
	public void showTreeShaking(TouchEffectObject object , float delay){
		float[] vs = object.graphic.getVertices();
		if(object.state==0){
			object.state = 1 ;
			// A negative value moves the top edge down and pushes the left and right edges
			// outward. Adding 900 per second turns it positive after 0.2 seconds (a drop of about
			// 18), which pulls the shape back until the top reaches its rest height.
			object.value=-180f ;
			
		}else if(object.state==1){
			vs[6]+=object.value*delay;
			vs[11]+=object.value*delay;
			
			vs[0]+=object.value*delay;
			vs[5]+=object.value*delay;
			
			vs[10]-=object.value*delay;
			vs[15]-=object.value*delay;
			
			object.value += 900f*delay ;
			if(vs[6] >= object.initialY + object.height){
				vs[6] = object.initialY + object.height;
				vs[11]= object.initialY + object.height;
				
				// Every moved vertex is set back exactly to the rest rectangle, so the second
				// squash, starting at -120, begins from the undistorted shape.
				vs[0]=object.initialX;
				vs[5]=object.initialX;
				
				vs[10]=object.initialX+object.width;
				vs[15]=object.initialX+object.width;					
				
				object.value=-120 ;
				object.state = 2;
			}			
		}else  if(object.state==2){
			
			vs[6]+=object.value*delay;
			vs[11]+=object.value*delay;
			
			vs[0]+=object.value*delay;
			vs[5]+=object.value*delay;
			
			vs[10]-=object.value*delay;
			vs[15]-=object.value*delay;
			
			object.value += 900f*delay ;
			if(vs[6] > object.initialY + object.height){
				vs[6] = object.initialY + object.height;
				vs[11]= object.initialY + object.height;			
				
				vs[0]=object.initialX;
				vs[5]=object.initialX;
				
				vs[10]=object.initialX+object.width;
				vs[15]=object.initialX+object.width;
				
				object.graphic.setRotation(object.initialRoataion);
				object.state = -1;							
			}			
		}			
	}

	
	/**
	 * Every effect is dropped without running callbacks, and goes back to the pool.
	 */
	public void clearEffect(){
		currentRemoveObjectSize = 0 ;
		for(TouchEffectObject effectObject : effectGraphicList){
			effectObject.state = -1;
			objectPool.recycleTouchEffectObject(effectObject);
			removeObjectArray[currentRemoveObjectSize] = effectObject;
			currentRemoveObjectSize ++ ;
		}
		effectGraphicList.clear();; 
		
	}
	
	
	
	
	public void update(float delta){
		
		// Finished effects are only collected during the loop and removed after it, because
		// removing from a LinkedList while iterating it with for-each throws
		// ConcurrentModificationException.
		currentRemoveObjectSize = 0 ;
		for(TouchEffectObject object  : effectGraphicList){	
			
			// The check is >= 0, so even a zero delay costs one frame before the first animation
			// step; a delay of 0.05 at 0.016 per frame waits four frames.
			if(object.delay>=0){
				object.delay-=delta;
				
				continue;
			}
			
			
			switch (object.type) {
			case 0: 
				
				showBuildingJump(object , delta);					
				break;
			case 1: 				
				showBuildingElastic(object , delta);	
				break;
			case 3: 
				
				showShaking(object , delta);			
				break;
			case 4: 
				
				showJumpRotate(object , delta);			
				break;		
			case 5: 
				showBuildingJumpB(object , delta);					
				break;
			case TREESHAKNING: 
				showTreeShaking(object , delta);					
				break;
			case ROTATION: 		
				break;
			default:
				break;
			}			
			
			
			// The callback runs before the object is recycled, while worldObject is still set on
			// it.
			if(object.state == -1)			
			{	if(object.isNeedCallback)	
					object.worldObject.callback();
	        	// NOTE: 動畫結束，把物件回收
				removeObjectArray[currentRemoveObjectSize] = object;
				currentRemoveObjectSize ++ ;
				;
			}				
		}	
		
		for(int i = 0 ; i< currentRemoveObjectSize ;i++){
			effectGraphicList.remove(removeObjectArray[i]);
			objectPool.recycleTouchEffectObject(removeObjectArray[i]);
		}
	}

}
