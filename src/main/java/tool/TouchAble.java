/*
 * Defines the contract for objects that respond to touch: hit testing by screen and tile position,
 * touch down, touch up, drag and interaction handling, and registered handlers.
 */
package tool;

public interface TouchAble {
	
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn);
	
	public void callback();
	
	public void eventCallback();
	
	public  void addTouchHandler(EventHandler handler);
	
	public boolean handleTouchDown(int x, int y);
	
	public boolean handleTouchUp(int x, int y);
	
	public boolean handleInteraction(int x, int y);

	public boolean handleDrag(int x, int y);

	public void removehanlder(int index);
	
}
