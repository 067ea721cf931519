package calnoNia.building.dataHolder;

public class TrainMission {

}
