package calnoNia.building.dataHolder;

/**
 * A letter in the mailbox: who sent it (null for none) and how many gift cards it carries.
 */
public class LetterData {

	public FacebookData facebookData;
	public int quantity;
}
