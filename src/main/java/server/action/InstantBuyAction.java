/*
 * Payload buying a quantity of an item through a monetization entry, with debug data.
 */
package server.action;

import tool.DebugTool;

public class InstantBuyAction extends Action 
{
	public String monetization_entry_id, item_id;
	public int quantity;
	public DebugTool.DebugUserData frontend_data;
}
