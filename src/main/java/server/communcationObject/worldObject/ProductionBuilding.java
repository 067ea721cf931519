/*
 * WorldObject subtype adding launch state, model id, rotation, capacity and a long finish_time.
 */
package server.communcationObject.worldObject;

public class ProductionBuilding extends WorldObject{

	public int is_launched;
	public String world_object_model_id;
	public int rotated;
	public int capacity;
	public long finish_time;
}
