package calnoNia.building.dataHolder;

public class FacebookData {

}
