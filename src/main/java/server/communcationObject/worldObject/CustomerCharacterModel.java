/*
 * Plain record of a description, a name and an integer model id.
 */
package server.communcationObject.worldObject;

public class CustomerCharacterModel {

	public String description;
	public int non_player_character_model_id;
	public String name;
}
