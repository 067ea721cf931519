/*
 * WorldObject subtype adding fed state, home id, model id and have_feed fields.
 */
package server.communcationObject.worldObject;

public class ExperienceProducer extends WorldObject{

	public int is_fed;
	public String home_id;
	public String world_object_model_id;
	public int have_feed;
}
