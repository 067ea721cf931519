/*
 * WorldObjectModel subtype adding a destruct supply id, an integer size and a type string.
 */
package server.communcationObject.worldObject;

public class ObstacleModel extends WorldObjectModel{

	public String destruct_supply_id;
	public int size;
	public String type;
}
