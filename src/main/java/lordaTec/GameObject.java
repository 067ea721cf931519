/*
 * Base class for drawable, touchable world objects. Subclasses must implement draw, and may
 * override update, detectTouch and isInsideArea, whose defaults do nothing, return null and return
 * false. Touch events and eventCallback go to a single attached EventHandler only while canTouch
 * is true. With no handler, or with touch turned off, each handler method returns false.
 */
package lordaTec;

import com.badlogic.gdx.graphics.g2d.Batch;

import tool.EventHandler;
import tool.TouchAble;

public abstract class GameObject implements TouchAble{
	public void update(float delta){}
	
	public void setCanTouch(boolean bool){
		canTouch = bool;
	}
	public abstract void draw(Batch batch, float delta);
	public TouchAble detectTouch(int screenPointX, int screenPointY, int tileRow, int tileColumn){return null;};
	public boolean handleTouchDown(int pStageX, int pStageY){
		if( handler != null && canTouch ){
			return handler.handleTouchDown(pStageX, pStageY);
		}
		return false;
	}
	
	public boolean handleTouchUp(int pStageX, int pStageY){
		if( handler != null && canTouch ){
			return handler.handleTouchUp(pStageX, pStageY);
		}
		return false;
	}
	public boolean handleInteraction(int pStageX, int pStageY){
		if( handler != null && canTouch ){
			return handler.handleInteraction(pStageX, pStageY);
		}
		return false;
	}
	public boolean handleDrag(int pStageX, int pStageY){
		if( handler != null && canTouch ){
			return handler.handleDrag(pStageX, pStageY);
		}
		return false;
	}
	public void eventCallback(){
		if( handler != null && canTouch )
			handler.eventCallback();
	};
	public void addTouchHandler(EventHandler handler){this.handler = handler;};
	/**
	 * The type argument is ignored; any call removes the one handler.
	 */
	public void removehanlder(int type){
		handler = null;
	};
	public void callback(){};
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height){
		return false;
	}
	
	private EventHandler handler = null;
	protected boolean canTouch = true;
	
}
