/*
 * One item entry: a quantity plus coin and exp rewards as floats, used by CreateMissionAction.
 */
package server.action;

public class ItemData 
{
	public String item_id;
	public int quantity;
	public float reward_coin;
	public float reward_exp;
}
