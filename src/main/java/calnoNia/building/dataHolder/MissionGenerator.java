package calnoNia.building.dataHolder;

public class MissionGenerator {

}
