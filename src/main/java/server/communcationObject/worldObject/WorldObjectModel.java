/*
 * Base for object models over StaticData: model id, sub_class, unlock level, exp, premium coin and
 * a costs array.
 */
package server.communcationObject.worldObject;

public class WorldObjectModel extends StaticData {

	public String world_object_model_id;
	public String sub_class;
	public int unlock_level;

	public int exp;

	public int premium_coin;

	public CostObject[] costs;

}
