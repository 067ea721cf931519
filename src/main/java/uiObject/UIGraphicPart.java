/*
 * Common contract for drawable parts that are positioned in integer coordinates, tinted, scaled,
 * flipped and drawn with a parent alpha, so UIGraphicPartObject can hold any of them alike.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface UIGraphicPart {
	
	public void setPosition(int x,int y);
	
	public void setX(int x);
	
	public void setY(int x);
	
	public void setSize(int width,int height);
	
	public void setRotation(float rotation);
	
	public void setScale(float scaleX,float scaleY);
	
	public void setColor(float r,float g,float b,float a);
	
	public void setFlipX(boolean fliped);
	
	public float getRotation();
	
	public int getWidth();
	
	public int getHeight();
	
	public void draw(Batch batch,float parentAlpha);
	
}
