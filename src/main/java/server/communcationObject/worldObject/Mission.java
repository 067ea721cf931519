/*
 * Plain record linking a mission id, its model id and a user id.
 */
package server.communcationObject.worldObject;

public class Mission {
	
	public int mission_id;
	public int mission_model_id;
	public int user_id;
}
