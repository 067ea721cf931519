/*
 * Payload naming the production, world object and item harvested, plus debug data.
 */
package server.action;

import tool.DebugTool;

public class HarvestAction extends Action 
{
	public String production_id, world_object_id, item_id;
	public DebugTool.DebugUserData frontend_data;
}
