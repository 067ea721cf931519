/*
 * Plain record of a user's ids, coins, tickets, level, experience and mission capacity.
 */
package server.communcationObject.worldObject;

public class User {

	public int facebook_id;
	public int mission_capacity;
	public int coin;
	public int primeum_coin;
	public int ticket;
	public int user_level;
	public int exp;
	public int user_id;

}
