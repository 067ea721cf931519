/*
 * Payload pairing a mission and a user with integer exp and coin amounts.
 */
package server.action;

import tool.DebugTool;

public class MissionAction extends Action 
{
	public String mission_id, user_id;	
	public int exp, coin;
	public DebugTool.DebugUserData frontend_data;
}
