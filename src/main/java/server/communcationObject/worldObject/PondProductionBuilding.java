/*
 * Not a WorldObject subtype; holds launch state, model id, capacity, long finish_time, sub_class
 * and its own id.
 */
package server.communcationObject.worldObject;

public class PondProductionBuilding {

	public int is_launched;
	public String world_object_model_id;
	public int capacity;
	public long finish_time;
	public String sub_class;
	public String pond_production_building_id;
	
}
