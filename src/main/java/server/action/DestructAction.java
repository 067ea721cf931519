/*
 * Payload naming a destruction, its world, object, model and item, with debug data.
 */
package server.action;

import tool.DebugTool;

public class DestructAction extends Action 
{
	public String destruction_id, world_id, world_object_model_id, object_id, item_id;
	public DebugTool.DebugUserData frontend_data;
}
