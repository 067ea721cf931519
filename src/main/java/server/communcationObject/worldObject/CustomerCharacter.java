/*
 * Character subtype adding one integer model id to the inherited id and position.
 */
package server.communcationObject.worldObject;

public class CustomerCharacter extends Character{

	public int customer_character_model_id;
	
	
}
