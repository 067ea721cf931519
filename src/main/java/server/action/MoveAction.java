/*
 * Payload placing a world object at x, y; it has no debug data field.
 */
package server.action;

public class MoveAction extends Action 
{
	public String world_object_id;
	public int x, y;
}
