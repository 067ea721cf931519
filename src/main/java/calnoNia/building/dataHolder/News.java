package calnoNia.building.dataHolder;

public class News {

}
