/*
 * Construction payload: world, object, model, sub-class, finish time, user, x and y position, and
 * debug data.
 */
package server.action;

import tool.DebugTool;

public class ConstructAction extends Action 
{
	public String world_id, world_object_id, world_object_model_id, sub_class, finish_time, user_id;
	public int x, y;
	public DebugTool.DebugUserData frontend_data;
}
