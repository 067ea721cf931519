/*
 * WorldObjectModel subtype adding initial price and price increase integers to the inherited
 * costs.
 */
package server.communcationObject.worldObject;

public class DecorationModel extends WorldObjectModel{

	public int initial_price;
	public int price_increasement;
}
