/*
 * Reward entry giving an item quantity together with a level value.
 */
package server.communcationObject.worldItem;

public class RewardItem 
{
	public String item_id;
	public int quantity;
	public int level;
}
