/*
 * Payload identifying a market transition and its buyer, with debug data.
 */
package server.action;

import tool.DebugTool;

public class CompleteTransitionAction extends Action 
{
	public String market_transition_id, buyer_user_id;
	public DebugTool.DebugUserData frontend_data;
}
