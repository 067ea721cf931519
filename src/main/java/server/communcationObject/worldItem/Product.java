/*
 * Item tied to a factory building model, with ingredients and a duration.
 */
package server.communcationObject.worldItem;

public class Product extends Item 
{
	public Ingredient [] ingredients;
	public String factory_building_model_id;
	public int duration;
}
