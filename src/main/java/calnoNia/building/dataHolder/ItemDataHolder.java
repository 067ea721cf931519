package calnoNia.building.dataHolder;

/**
 * One entry of itemData.txt: how an item is drawn and where it is stored, plus how many the
 * player holds (amount is not in the file; it starts at 0 and is counted at run time).
 */
public class ItemDataHolder {

	public int graphicNo;
	/**
	 * Index of the texture atlas slot in GraphicManager; 0 means the item has no graphic.
	 */
	public int atlasId;
	/**
	 * Region name inside that atlas.
	 */
	public String graphicName;
	/**
	 * 0 silo, 1 barn, 2 fishing tools storage; other values are kept in no storage.
	 */
	public int storageType;
	
	public int amount;
}
