/*
 * Item that adds an integer duration and an array of Ingredient entries.
 */
package server.communcationObject.worldItem;

public class Crop extends Item 
{
	public int duration;
	public Ingredient [] ingredients;
}
