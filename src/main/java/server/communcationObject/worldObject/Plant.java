/*
 * WorldObject subtype adding rotation, model id, revive, mark and capacity fields, plus two helper
 * id strings.
 */
package server.communcationObject.worldObject;

public class Plant extends WorldObject{

	public int rotated;
	public String world_object_model_id;
	public int revived;
	public String helper_id;
	public int marked;
	public int capacity;
	public String helper_facebook_id;
}
