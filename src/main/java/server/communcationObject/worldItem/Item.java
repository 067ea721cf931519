/*
 * Static data shared by every item subclass: id, sub-class, unlock level, price and premium price,
 * and exp. It also holds a discount rate and train values: a coin discount, a ratio, and min and
 * max quantity and score.
 */
package server.communcationObject.worldItem;

import server.communcationObject.worldObject.StaticData;

public class Item extends StaticData 
{
	public String item_id, sub_class; 
	
	public int unlock_level, premium_price;
	public float price;
	public float train_coin_discount;
	public int train_quantity_max;
	public int train_quantity_min;
	public float train_ratio;
	public int train_score_max;
	public int train_score_min;
	public int exp;
	public float discount_rate;
}
