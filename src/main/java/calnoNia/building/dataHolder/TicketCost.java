package calnoNia.building.dataHolder;

public class TicketCost {

}
