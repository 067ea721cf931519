/*
 * WorldObject subtype with level, rotation, model id, capacity; finish_time here is a String.
 */
package server.communcationObject.worldObject;

public class RanchBuilding extends WorldObject{

	public int level;
	public int rotated;
	public String world_object_model_id;
	public int capacity;
	public String finish_time;
}
