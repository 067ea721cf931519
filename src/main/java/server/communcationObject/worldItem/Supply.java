/*
 * Item that adds a float drop rate to the common Item fields.
 */
package server.communcationObject.worldItem;

public class Supply extends Item 
{
	public float drop_rate;
}
