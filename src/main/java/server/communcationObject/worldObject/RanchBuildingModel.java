/*
 * WorldObjectModel subtype adding only an integer capacity.
 */
package server.communcationObject.worldObject;

public class RanchBuildingModel extends WorldObjectModel{

	public int capacity;
}
