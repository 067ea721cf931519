package calnoNia.building.dataHolder;

public class DailyStoreItemData {

}
