/*
 * Payload finishing a production on a world object through a monetization entry.
 */
package server.action;

import tool.DebugTool;

public class InstantFinishAction extends Action
{
	public String production_id, world_object_id, monetization_entry_id;
	public DebugTool.DebugUserData frontend_data;
}
