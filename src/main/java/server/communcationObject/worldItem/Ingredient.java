/*
 * Links item_id to consist_of_item_id with a quantity, under its own ingredient id.
 */
package server.communcationObject.worldItem;

public class Ingredient 
{
	public String ingredient_id, item_id, consist_of_item_id;
	public int quantity;
}
