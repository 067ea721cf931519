/*
 * Base for placed objects: string world and object ids, sub_class tag, integer x, y.
 */
package server.communcationObject.worldObject;

public class WorldObject {

	
	public String world_id;
	public String sub_class;
	public String world_object_id;
	public int x;
	public int y;
}
