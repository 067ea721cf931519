package calnoNia.building.dataHolder;

public class MissionFactory {

}
