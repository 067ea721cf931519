/*
 * Payload for spawning a world object of a given model from a home, in a world, for a user.
 */
package server.action;

import tool.DebugTool;

public class SpawnAction extends Action 
{
	public String world_object_id, world_object_model_id, home_id, user_id, sub_class, world_id;
	public DebugTool.DebugUserData frontend_data;
}
