/*
 * Pond area production record that holds its item ids both as one string and as an array, with a
 * finish time and a net type.
 */
package server.communcationObject.worldItem;

public class PondAreaProduction
{
	public String pond_area_production_id, pond_id, item_ids, pond_area_id;
	public long finish_time;
	public int netType;
	public String [] item_ids_array;
}
