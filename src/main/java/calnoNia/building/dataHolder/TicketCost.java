package calnoNia.building.dataHolder;

/**
 * What an object bought with tickets costs: up to four ticket kinds, each a quantity of one
 * ticket item. Unused places stay null.
 */
public class TicketCost {

	private CostData[] costDatas;
	private int costNum = 0;
	
	public TicketCost(){
		costDatas = new CostData[4];
	}
	
	/**
	 * Costs after the fourth are ignored.
	 */
	public void addCost(CostData costData){
		if(costNum < costDatas.length){
			costDatas[costNum] = costData;
			costNum++;
		}
	}
	
	public CostData[] getCostDatas(){
		return costDatas;
	}
	
	public static class CostData{
		public String ticket_id;
		public int quantity;
	}
}
