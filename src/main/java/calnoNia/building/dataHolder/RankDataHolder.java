package calnoNia.building.dataHolder;

public class RankDataHolder {

}
