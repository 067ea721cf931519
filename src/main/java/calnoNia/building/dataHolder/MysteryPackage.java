package calnoNia.building.dataHolder;

import server.action.ItemData;

/**
 * A mystery package model from static data, looked up by mystery_package_id; the server draws
 * one of its items (item_id, quantity) when it is claimed.
 */
public class MysteryPackage {

	public String mystery_package_id;
	public ItemData[] items;
}
