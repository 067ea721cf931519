/*
 * Plain mutable record holding an integer character id and x, y position.
 */
package server.communcationObject.worldObject;

public class Character {

	public int character_id;
	public int x;
	public int y;

}
