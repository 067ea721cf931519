/*
 * Payload creating a mission in a world slot, listing its items as ItemData along with exp, coin
 * and ticket rewards.
 */
package server.action;

import tool.DebugTool;

public class CreateMissionAction extends Action 
{
	public String mission_id, world_id, mission_holder_model_id;
	public int position;
	public ItemData [] items;
	public int reward_exp, reward_coin;
	public String reward_ticket;
	public DebugTool.DebugUserData frontend_data;
}
