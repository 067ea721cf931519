/*
 * Item that adds only an integer duration to the common Item fields.
 */
package server.communcationObject.worldItem;

public class Fruit extends Item 
{
	public int duration;
}
