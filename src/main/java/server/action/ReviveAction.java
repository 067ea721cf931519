/*
 * Payload naming a helper and their Facebook id for a world object in a world.
 */
package server.action;

import tool.DebugTool;

public class ReviveAction extends Action 
{
	public String helper_id, world_object_id, world_id, helper_facebook_id;
	public DebugTool.DebugUserData frontend_data;
}
