package calnoNia.building.dataHolder;

public class RequestFactory {

}
