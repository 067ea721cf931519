package calnoNia.building.dataHolder;

public class LetterData {

}
