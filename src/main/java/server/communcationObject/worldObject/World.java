/*
 * Plain record of a world's integer id, user id, name and score.
 */
package server.communcationObject.worldObject;

public class World {
	
	public int score;
	public int user_id;
	public String name;
	public int world_id;
}
