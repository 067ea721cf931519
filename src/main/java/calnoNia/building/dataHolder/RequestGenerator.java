package calnoNia.building.dataHolder;

public class RequestGenerator {

}
