package calnoNia.building.dataHolder;

public class HeadLine {

}
