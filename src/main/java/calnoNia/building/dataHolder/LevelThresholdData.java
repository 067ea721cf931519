package calnoNia.building.dataHolder;

public class LevelThresholdData {

}
