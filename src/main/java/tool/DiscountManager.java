/*
 * Chooses which discounted coin offer, if any, the player sees and until when, and keeps that
 * choice in shared preferences so it survives restarts. init either restores a saved offer that is
 * still running, once checkCanBuy confirms the player still qualifies, or, when the last offer
 * expired more than a day ago, tries the additional offer picked from the registration time and
 * then the fixed offer. A new offer lasts one hour; it is saved through saveData and shown through
 * setDiscountMenu. paymentCallback clears the saved record, and resetData reruns init.
 */
package tool;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.PaymentData;

import service.PlayerInformationHolder;

public class DiscountManager
{
	public final static String fix_offer_sku = "farm_com_playdaygames_premium_coin_init_offer";
	/**
	 * One day in milliseconds (86,400,000). This is the cooldown after an offer expires, not the
	 * length of an offer, which init sets to one hour.
	 */
	private final static int offerDuration = 24 * 60 * 60 * 1000;
	public final static String[] addi_offer_skus = {"farm_com_playdaygames_premium_coin_test_offer_1", "farm_com_playdaygames_premium_coin_test_offer_2", "farm_com_playdaygames_premium_coin_test_offer_3", "farm_com_playdaygames_premium_coin_test_offer_4"};
	
	private String currentOfferSku;
	private boolean hasOffer = false;
	private long offerExpireTime = 0;
	private LordaTec game;
	
	public DiscountManager(LordaTec game)
	{
		this.game = game;
	}
	
	public void init()
	{
		// With store setting 2, or when the purchase utility reports no additional offer, init
		// returns before touching any field or the menu.
		if(GameSetting.STORE == 2 || !game.getIAPUtil().hasAdditionalOffer())
			return;
		
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int userLevel = playerInformationHolder.getLevel();
		int fixOfferCount = playerInformationHolder.getUserData(0).consumed_offer;
		int paymentCount = playerInformationHolder.getUserData(0).payment_count;
		long offerExpireTime = game.getSharedPreference().getSharePreferencesLongValue("discount-expire-time");
		String offerSku = game.getSharedPreference().getSharePreferencesStringValue("discount-offer-sku");
		
		// A saved offer that is still running is restored with its original expiry. If the player
		// no longer qualifies, nothing is shown, and no new offer is picked until the saved one
		// expires.
		if(offerExpireTime > LordaTec.currentTimeMillis() && !offerSku.equals(""))
		{
			if(checkCanBuy(offerSku))
			{
				this.offerExpireTime = offerExpireTime;
				currentOfferSku = offerSku;
				hasOffer = true;
				setDiscountMenu(this.offerExpireTime);
			}
		}
		else
		{
			// Example: an offer that expired at time T is ignored until T plus one day, and until
			// then the menu is not disabled either. A record cleared by paymentCallback has expire
			// time 0, so it passes at once.
			if(offerExpireTime < LordaTec.currentTimeMillis() - offerDuration)
			{
				int addiOfferCount;
				String addiOfferSku = getAddiOfferSku();
				AddiOfferData addiOfferdata = game.getGameSystemDataHolder().getPlayerInformationHolder().getAddiOfferData(addiOfferSku);
				PaymentData paymentData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(addiOfferSku);

				if(addiOfferdata != null)
					addiOfferCount = addiOfferdata.consumed_count; 
				else
					addiOfferCount = 0;

				// Same rule as checkCanBuy: the payment count lies inside the inclusive range and
				// consumption is below the limit. With min 1, max 3 and limit 2, a player with 2
				// payments who used the offer once qualifies.
				if(paymentData != null && paymentCount >= paymentData.unlock_payment_count_min && paymentCount <= paymentData.unlock_payment_count_max && addiOfferCount < paymentData.consumed_offer_limit)
				{
					// One hour is 3,600,000 ms.
					this.offerExpireTime = LordaTec.currentTimeMillis() + (60 * 60 * 1000);
					currentOfferSku = addiOfferSku;
					hasOffer = true;
					saveData(this.offerExpireTime, currentOfferSku);
					setDiscountMenu(this.offerExpireTime);
				}
				else if(userLevel >= 8 && fixOfferCount == 0)
				{
					this.offerExpireTime = LordaTec.currentTimeMillis() + (60 * 60 * 1000);
					currentOfferSku = fix_offer_sku;
					hasOffer = true;
					saveData(this.offerExpireTime, currentOfferSku);
					setDiscountMenu(this.offerExpireTime);
				}
				else
				{
					game.getUiCreater().getPlayerUiInformation().disableDisountMenu();
				}
			}
		}
	}
	
	/**
	 * Spreads players over the additional offers by registration time: the millisecond timestamp
	 * becomes seconds, then modulo the array length (4). Example: 1,000,000,007 ms gives 1,000,000
	 * s and index 0, so one registration time always maps to the same sku.
	 */
	private String getAddiOfferSku()
	{
		long time = game.getMessageHandler().get_register_timestamp() / 1000;
		int index = (int) (time % addi_offer_skus.length);
		
		return addi_offer_skus[index];
	}
	
	/**
	 * Repeats init's eligibility rules for a saved sku. The fixed offer needs level 8 or more and
	 * no prior use. Any other sku needs payment data, a payment count within its range and
	 * consumption below its limit.
	 */
	private boolean checkCanBuy(String sku)
	{
		boolean canBuy = true;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int userLevel = playerInformationHolder.getLevel();
		int fixOfferCount = playerInformationHolder.getUserData(0).consumed_offer;
		int paymentCount = playerInformationHolder.getUserData(0).payment_count;
		
		if(fix_offer_sku.equals(sku))
		{
			if(userLevel < 8 || fixOfferCount != 0)
				canBuy = false;
		}
		else
		{
			AddiOfferData addiOfferdata = game.getGameSystemDataHolder().getPlayerInformationHolder().getAddiOfferData(sku);
			PaymentData paymentData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(sku);
			int addiOfferCount = 0;
			
			if(addiOfferdata != null)
				addiOfferCount = addiOfferdata.consumed_count;
			
			if(paymentData == null || paymentCount < paymentData.unlock_payment_count_min || paymentCount > paymentData.unlock_payment_count_max || addiOfferCount >= paymentData.consumed_offer_limit)
				canBuy = false;
		}
		
		return canBuy;
	}
	
	/**
	 * Clearing the saved record makes the next init treat the last offer as long expired; the
	 * in-memory fields keep their values.
	 */
	public void paymentCallback()
	{
		saveData(0, "");
	}
	
	private void saveData(long expireTime, String sku)
	{
		game.getSharedPreference().editSharePreferences("discount-expire-time", expireTime);	
		game.getSharedPreference().editSharePreferences("discount-offer-sku", sku);
	}
	
	public boolean hasOffer()
	{
		return hasOffer;
	}
	
	public String getCurrentOfferSku()
	{
		return currentOfferSku;
	}
	
	private void setDiscountMenu(long expireTime)
	{
		game.getUiCreater().getPlayerUiInformation().setDiscountDiamondEvent(expireTime);
	}
	
	public void resetData()
	{
		init();
	}
	 
	public static class AddiOfferData
	{
		public int consumed_count;
		public String payment_sku_id;
		public String user_id;
	} 
}
