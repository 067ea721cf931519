/*
 * Default handlers that do nothing: each touch method returns false and eventCallback is empty, so
 * a subclass overrides only what it needs.
 */
package tool;

public class EventHandler
{	
	public boolean handleTouchDown(int screenX, int screenY)
	{
		return false;
	}
	
	public boolean handleDrag(int screenX, int screenY)
	{
		return false;
	}
	
	public boolean handleTouchUp(int screenX, int screenY)
	{
		return false;
	}
	
	public boolean handleInteraction(int screenX, int screenY)
	{
		return false;
	}
	
	
	public void eventCallback() {}
}
