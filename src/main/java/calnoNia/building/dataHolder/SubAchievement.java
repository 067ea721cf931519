package calnoNia.building.dataHolder;

public class SubAchievement {

}
