/*
 * Payload for a character request in a world: one item with a quantity and price, plus debug data.
 */
package server.action;

import tool.DebugTool;

public class CreateRequestAction extends Action 
{
	public String request_id, world_id, character_model_id;
	public String item_id;
	public int quantity, price;
	public DebugTool.DebugUserData frontend_data;
}
