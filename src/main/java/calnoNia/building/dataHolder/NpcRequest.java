package calnoNia.building.dataHolder;

public class NpcRequest {

}
