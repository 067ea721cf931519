/*
 * Production record for one item in a pond object, with a finish time and duration.
 */
package server.communcationObject.worldItem;

public class PondProduction 
{
	public String pond_production_id, pond_object_id, item_id;
	public long finish_time;
	public int duration;
}
