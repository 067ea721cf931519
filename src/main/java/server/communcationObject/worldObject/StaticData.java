/*
 * Empty base class with a no-argument constructor; WorldObjectModel extends it.
 */
package server.communcationObject.worldObject;

public class StaticData {

	public StaticData(){
		
	}
}
