/*
 * Production record for one item on a world object, with a duration and finish time.
 */
package server.communcationObject.worldItem;

public class Production 
{
	public String production_id, world_object_id, item_id;
	public int duration;
	public long finish_time;
}
