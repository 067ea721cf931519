/*
 * Payload naming a mission and a user, plus debug frontend data.
 */
package server.action;

import tool.DebugTool;

public class CollectMissionAction extends Action 
{
	public String mission_id, user_id;
	public DebugTool.DebugUserData frontend_data;
}
