/*
 * WorldObjectModel subtype adding feed and produce item id strings.
 */
package server.communcationObject.worldObject;

public class ProductProducerModel extends WorldObjectModel{

	public String feed_item_id;
	public String produce_item_id;
}
