/*
 * Item tied to a producer model, with ingredients and a duration.
 */
package server.communcationObject.worldItem;

public class Feed extends Item 
{
	public String producer_model_id;
	public Ingredient [] ingredients;
	public int duration;
}
