package calnoNia.building.dataHolder;

/**
 * A partial level reward: when the player's exp within a level reaches threshold, quantity of
 * item_id is unlocked.
 */
public class LevelThresholdData {

	public int threshold;
	public String item_id;
	public int quantity;
}
