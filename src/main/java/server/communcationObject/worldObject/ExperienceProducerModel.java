/*
 * WorldObjectModel subtype adding a type, feed item id string, duration and exp reward.
 */
package server.communcationObject.worldObject;

public class ExperienceProducerModel extends WorldObjectModel{

	public int type;
	public String feed_item_id; 
	public int duration;
	public int exp_reward;
}
