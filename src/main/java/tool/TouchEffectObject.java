/*
 * Holds a sprite together with its initial position, rotation and size, plus animation state
 * fields, and can write the initial corners back into the sprite's vertex array. setgraphic must
 * be called first, because the reset methods read graphic.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

import calnoNia.WorldObject;

public class TouchEffectObject {
	
	public Sprite graphic;
	public int type;
	public WorldObject worldObject;
	public float value;
	public float currentValue;
	
	public float initialX;
	
	public float initialY;
	
	public float initialRoataion;
	public float currentHeight;
	public float currentWidth;

	public int state;
	
	public float delay;
	private float[] vs;
	
	public float height, width;
	
	public boolean isNeedCallback = false;
	
	public void setgraphic(Sprite graphic){
		this.graphic = graphic;
		this.initialX = this.graphic.getX();
		this.initialY = this.graphic.getY();
		this.initialRoataion = this.graphic.getRotation();
		this.width = this.graphic.getWidth();
		this.height = this.graphic.getHeight();
		
		currentWidth = width;
		currentHeight = height;
		
		state = 0;
		delay = 0;
	}
	
	/**
	 * Writes x into indexes 0, 5, 10 and 15 and y into indexes 1, 6, 11 and 16, the four corners
	 * in the sprite's live vertex array. Rotation is not restored, and the sprite's own position
	 * fields are not changed.
	 */
	public void resetGraphic(){
		vs = graphic.getVertices();

		vs[0] = initialX;
		vs[5] = initialX;
		vs[10] = initialX + width;
		vs[15] = initialX + width;
		
		vs[1] = initialY;
		vs[6] = initialY + height;
		vs[11] = initialY + height;
		vs[16] = initialY;
	}
	
	public void resetGraphicWidth(){
		vs = graphic.getVertices();

		vs[0] = initialX;
		vs[5] = initialX;
		vs[10] = initialX + width;
		vs[15] = initialX + width;
	}
	
	public void resetgraphicHeight(){
		
		vs = graphic.getVertices();
		
		vs[1] = initialY;
		vs[6] = initialY + height;
		vs[11] = initialY + height;
		vs[16] = initialY;
	}

}
