/*
 * WorldObject subtype whose only addition is the model id string.
 */
package server.communcationObject.worldObject;

public class Obstacle extends WorldObject{

	public String world_object_model_id;
}
