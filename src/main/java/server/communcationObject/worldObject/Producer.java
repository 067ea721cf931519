/*
 * WorldObject subtype adding a home id and a model id string.
 */
package server.communcationObject.worldObject;

public class Producer extends WorldObject{

	public String home_id;
	public String world_object_model_id;
	
}
