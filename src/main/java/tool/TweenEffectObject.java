package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

import uiObject.item.ItemThing;

/**
 * A mutable record for one tween animation step. The setup methods bind a sprite and its start
 * position, while setup and reset both zero state, delay and time so the record can be reused.
 */
public class TweenEffectObject {
	public int state ;
	public ItemThing item;
	public Sprite graphic ;
	public float delay ;
	public float time;	
	public int type;
	public int initialX ,initialY;
	public int oX ,oY;//位移後的x,y
	public int diffX ,diffY;//位移差
	public float duration;
	public void setup(ItemThing item){
		this.item = item;	
		// The item's position is truncated to whole units.
		initialX = (int) item.getPoX();
		initialY = (int) item.getPoY();
		graphic = item.getGraphic();
		
		state = 0;
		delay = 0;
		time = 0;	
	}
	public void setup(Sprite graphic,int x,int y){
		this.graphic = graphic;	
		initialX = x;
		initialY = y;	
		
		state = 0;
		delay = 0;
		time = 0;	
	}
	
	public void reset(){
		state = 0;
		delay =0;
		time = 0;
		
	}
}
