/*
 * Payload posting a market listing: seller, item, market, position, price, quantity and an
 * advertisement flag.
 */
package server.action;

import tool.DebugTool;

public class PostTransitionAction extends Action 
{
	public String market_transition_id, seller_user_id, item_id, market_id;
	public int position, price, quantity;
	public boolean do_advertisement;
	public DebugTool.DebugUserData frontend_data;
}
