/*
 * WorldObjectModel subtype adding queue_init, queue_max and duration integers.
 */
package server.communcationObject.worldObject;

public class ProductionBuildingModel extends WorldObjectModel{
	
	public int queue_max;
	public int duration;
	public int queue_init;
}
