package calnoNia.building.dataHolder;

public class MasteryData {

}
