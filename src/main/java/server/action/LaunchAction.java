/*
 * Payload naming the world object, model, sub-class and user being launched.
 */
package server.action;

import tool.DebugTool;

public class LaunchAction extends Action 
{
	public String world_object_id, world_object_model_id, sub_class, user_id;
	public DebugTool.DebugUserData frontend_data;
}
