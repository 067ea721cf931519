/*
 * WorldObject subtype adding an int rotated field and a model id string.
 */
package server.communcationObject.worldObject;

public class Decoration extends WorldObject{

	public int rotated;
	public String world_object_model_id;
	
}
