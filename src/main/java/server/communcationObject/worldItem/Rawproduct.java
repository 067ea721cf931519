/*
 * Item tied to a producer model, with ingredients and a duration; its fields match Feed.
 */
package server.communcationObject.worldItem;

public class Rawproduct extends Item 
{
	public String producer_model_id;
	public Ingredient [] ingredients;
	public int duration;
}
