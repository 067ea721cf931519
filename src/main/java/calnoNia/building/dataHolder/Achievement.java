package calnoNia.building.dataHolder;

public class Achievement {

}
