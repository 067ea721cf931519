package calnoNia.building.dataHolder;

public class MysteryPackage {

}
