package platformAPI;

import lordaTec.LordaTec;

/**an util help user to make in app product purchase*/
public interface IAPUtil {
	
	public String getPrice(String IAPId);
	
	public String initiatePurchaseRequest(String productId);
	
	public void checkPrePurchase();
	
	/**
	 * amountToAdd is the quantity given for the purchase being consumed.
	 */
	public void comsumeItem(String purchaseData,int amountToAdd);
	
	public void initPurchaseManagerManager(LordaTec game);
	
	public void dispose();
	
	public boolean hasAdditionalOffer();
}
