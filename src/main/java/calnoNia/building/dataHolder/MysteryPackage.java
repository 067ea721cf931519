package calnoNia.building.dataHolder;

/**
 * A mystery package model from static data, looked up by mystery_package_id; its contents are
 * drawn by the server when claimed.
 */
public class MysteryPackage {

	public String mystery_package_id;
}
