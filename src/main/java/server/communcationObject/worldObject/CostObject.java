/*
 * Plain record pairing a model id string with amount, cost and unlock level.
 */
package server.communcationObject.worldObject;

public class CostObject {
	public String world_object_model_id;
	public int amount;
	public int cost;
	public int unlock_level;

}
