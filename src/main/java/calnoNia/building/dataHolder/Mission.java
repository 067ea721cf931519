package calnoNia.building.dataHolder;

public class Mission {

}
