/*
 * Plain record of a mission model's id, name, description and reward sum.
 */
package server.communcationObject.worldObject;

public class Mission_model {
	public int mission_model_id;
	public String name;
	public String description;
	public int reward_sum;
}
