/*
 * WorldObjectModel subtype adding destruct supply and produce item id strings.
 */
package server.communcationObject.worldObject;

public class PlantModel extends WorldObjectModel{

	public String destruct_supply_id;
	public String produce_item_id;
	
}
