/*
 * WorldObjectModel subtype adding only a type string.
 */
package server.communcationObject.worldObject;

public class StorageModel extends WorldObjectModel{

	public String type;
}
