/*
 * Runs in-app purchases through the Amazon PurchasingService. The listener must be registered with
 * setPurchaseObserver before initPurchasingManager, which sets the game, turns on purchasing and
 * requests product data. Purchases start in initiatePurchaseRequest. A bought item goes through
 * sendPayment_amazon for server checking, then consumeItem records the sale and clears the
 * listener's record. The shared priceDatas list holds one entry per SKU with a fixed US price.
 */
package com.selnerel;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.badlogic.gdx.utils.Array;
import com.mitetro.testgame.onone.android.AndroidLauncher;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.PaymentData;

import java.util.HashSet;
import java.util.Set;

import server.SendAndFetchThread;

public class AmazonPurchasingManager {

	public static String[] diamondSkus = {"farm_com_playdaygames_premium_coin_a",
		"farm_com_playdaygames_premium_coin_b", "farm_com_playdaygames_premium_coin_c",
		"farm_com_playdaygames_premium_coin_d", "farm_com_playdaygames_premium_coin_e",
		"farm_com_playdaygames_premium_coin_f", "farm_com_playdaygames_premium_coin_init_offer",
		"farm_com_playdaygames_premium_coin_test_offer_1", "farm_com_playdaygames_premium_coin_test_offer_2",
		"farm_com_playdaygames_premium_coin_test_offer_3", "farm_com_playdaygames_premium_coin_test_offer_4"};

	public static String[] moneySkus = {"farm_com_playdaygames_coin_a",
		"farm_com_playdaygames_coin_b", "farm_com_playdaygames_coin_c",
		"farm_com_playdaygames_coin_d", "farm_com_playdaygames_coin_e",
		"farm_com_playdaygames_coin_f"};

	private AndroidLauncher mainActivity;
	private LordaTec game;

	private ItemPurchaseListener itemPurchaseListener = null;
	
	private boolean canUseAmazonPayment = false; //一開始假設為false
	
	private Array<PaymentData> priceDatas; //預先寫好美金版的價格

	public AmazonPurchasingManager(AndroidLauncher mainActivity)
	{
		this.mainActivity = mainActivity;
		
		// There are 17 prices, which matches the 11 diamond SKUs plus 6 money SKUs. Local price
		// text starts as "".
		float[] prices_US = {1.99f, 4.99f, 9.99f, 19.99f, 39.99f, 99.99f, 0.99f, 0, 0, 0, 0, 
				0.99f, 2.99f, 7.99f, 14.99f, 29.99f, 79.99f};

		
		priceDatas = new Array<PaymentData>(20);
		
		for(int i=0; i<17; i++) {
			PaymentData paymentData = new PaymentData();
			paymentData.price = "";
			paymentData.price_US = prices_US[i];
			priceDatas.add(paymentData);
		}
	}

	public void setPurchaseObserver() 
	{
		itemPurchaseListener = new ItemPurchaseListener(mainActivity, this);
		PurchasingService.registerListener(mainActivity, itemPurchaseListener);
	}

	public void initPurchasingManager(LordaTec game)//此函式要在setPurchaseObserver()後才呼叫
	{
		this.game = game;
		if(itemPurchaseListener != null) {
			// This is the only place that enables purchasing, and only when a listener exists.
			canUseAmazonPayment = true;
			itemPurchaseListener.setPaymentData(priceDatas); //此行必須在setPaymentData()之前
			// getProductData answers asynchronously, so the listener has to hold the price list
			// before the request goes out.
			setPaymentData();
		}
	}

	public String initiatePurchaseRequest(String SKU) 
	{
		RequestId requestId = null;
		// Every condition must hold: an active listener, purchasing turned on, valid data in the
		// listener, and no pending purchase of this SKU. Otherwise the method returns "" without
		// contacting Amazon.
		if (itemPurchaseListener != null && canUseAmazonPayment &&
				itemPurchaseListener.hasValidUsedData() && 
				!itemPurchaseListener.isPenddingItem(SKU)) {
			requestId = PurchasingService.purchase(SKU);
		}
		return requestId != null ? requestId.toString() : "";
	}

	private void setPaymentData() 
	{    
		synchronized(this) {
			// All 17 SKUs are requested in one getProductData call. The set removes any duplicate
			// SKU.
			Set<String> additionalSkuList = new HashSet<String>();

			//init diamond
			for(String sku : diamondSkus) 
				additionalSkuList.add(sku);
			
			//init money
			for(String sku : moneySkus) 
				additionalSkuList.add(sku);
		
			PurchasingService.getProductData(additionalSkuList);
		}
	}

	/**
	 * return price text format, "" if not found
	 */
	public String getPrice(String sku)
	{
		// A linear scan that ignores case. It locks the same list it reads, so it does not
		// interleave with other code that locks priceDatas.
		synchronized(priceDatas) {
			for(int i=0, n=priceDatas.size; i<n; i++) 
				if(priceDatas.get(i).payment_sku_id.equalsIgnoreCase(sku)) 
					return priceDatas.get(i).price;

			return "";
		}  
	}
	
	/**
	 * return US price (float format)
	 */
	private float getPrice_US(String sku)
	{
		synchronized(priceDatas) {
			for(int i=0, n=priceDatas.size; i<n; i++) 
				if(priceDatas.get(i).payment_sku_id.equalsIgnoreCase(sku)) 
					return priceDatas.get(i).price_US;

			// An unknown SKU gives 0, which consumeItem then reports as the US price.
			return 0f;
		}  
	}

	/**
	 * 是否有額外購買的優惠
	 */
	public boolean hasAdditionalOffer()
	{
		return true;
	}

	public void checkInventory() {
		
		if(itemPurchaseListener != null && canUseAmazonPayment) { //代表目前可以使用amazon
			// false asks for the updates since the previous request, not the full purchase
			// history.
			PurchasingService.getPurchaseUpdates(false);
		}

	}

	public void consumeItem(String SKU, int serverResponseCode) 
	{
		// Tracking happens only when the server accepted the purchase with code 0. The listener
		// record is removed whatever the code is.
		if(serverResponseCode == 0) { //驗證成功，埋點!
			game.trackPaymentData(SKU, getPrice_US(SKU), serverResponseCode);
		}

		if(itemPurchaseListener != null && canUseAmazonPayment) { //代表目前可以使用amazon
			itemPurchaseListener.removeRecord(SKU);
		}

	}

	/**
	 * 當購買後，透過伺服器驗證購買成功
	 */
	public void sendPayment_amazon(String user_id, String token, final String SKU) {

		// Runs on the UI thread because it changes menus and shows the processing message before
		// the server call starts.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				PaymentData paymentData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(SKU);

				game.getMessageHandler().setCurrentPaymentData(paymentData);
				
				//show processing message
				game.getUiCreater().getTopLayer().showProcessingMessage();
				
				// Marking every shop menu as pending blocks further purchases while the check is
				// running.
				game.getUiCreater().getDiamondMenu().setIsPending(true);
				game.getUiCreater().getMoneyMenu().setIsPending(true);
				
				if(game.getUiCreater().getDiscountMenu(false) != null)
					game.getUiCreater().getDiscountMenu(false).setIsPending(true);

				// The background request carries both the game's stored user id and the given
				// user_id, the token and the item value as an int.
				new SendAndFetchThread(game, 17, 
						GameSetting.user_id, user_id, token, (int) paymentData.value).start();
			}});
	}

	public void unbind() {
		// This needs setPurchaseObserver to have run, since the listener is used without a null
		// check.
		itemPurchaseListener.releaseResource();
		itemPurchaseListener = null;
	}
}
