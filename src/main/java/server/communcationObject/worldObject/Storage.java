/*
 * WorldObject subtype adding capacity, rotation, level and a model id string.
 */
package server.communcationObject.worldObject;

public class Storage extends WorldObject{

	public int capacity;
	public int rotated;
	public int level;
	public String world_object_model_id;
}
