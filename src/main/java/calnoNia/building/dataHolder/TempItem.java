package calnoNia.building.dataHolder;

public class TempItem {

}
