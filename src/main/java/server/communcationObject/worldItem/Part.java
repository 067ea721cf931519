/*
 * Item that also names a storage model id.
 */
package server.communcationObject.worldItem;

public class Part extends Item {

	public String storage_model_id;
}
