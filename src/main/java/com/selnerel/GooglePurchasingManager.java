/*
 * Wraps an in-app billing helper to sell two families of currency packs. It sets up billing, loads
 * store prices into a fixed table, launches purchases, passes each purchase to a server thread and
 * consumes it later. A successful setup enables billing and triggers a price query. A purchase
 * goes from initiatePurchaseRequest through the helper and the activity result forwarded by
 * handleActivityResult, then through mPurchaseFinishedListener to sendPayment_google. The
 * isProcessing flag, guarded by this object's monitor, lets only one query or purchase run at a
 * time, and the listeners clear it. After unbind, the listeners return early on the null helper.
 */
package com.selnerel;

import android.content.Intent;

import com.badlogic.gdx.utils.Array;
import com.mitetro.testgame.onone.android.AndroidLauncher;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;
import com.util.SkuDetails;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.PaymentData;

import java.util.ArrayList;
import java.util.List;

import server.SendAndFetchThread;

import tool.GeneralTool;

import uiObject.menu.GetDiamondMenu;

public class GooglePurchasingManager {
	/**
	 * Seventeen entries in index order: the diamondSkus entries in slots 0 to 10, then the
	 * moneySkus entries in slots 11 to 16. The constructor fills the US prices, and the full-item
	 * inventory listener fills the SKU ids, types and store prices.
	 */
	private Array<PaymentData> priceDatas;
	private AndroidLauncher mainActivity;
	private LordaTec game;
	
	/**
	 * An owned purchase found by checkInventory, held only until consumePrePurchase resends it.
	 */
	private Purchase preNonConsumePurchase = null;

	// The helper object
	private IabHelper mHelper;
	/**
	 * Set true by a method that starts an asynchronous query or purchase, and cleared by its
	 * listener; while it is true, those methods do nothing.
	 */
	private boolean isProcessing = false;
	/**
	 * Becomes true only after the helper's setup callback reports success.
	 */
	private boolean canUseGooglePlay = false;

	/**
	 * The purchase last handed to the server, read later by consumeItem; it is written on the UI
	 * thread, so access goes through the synchronized accessors.
	 */
	private Purchase currentPurchase = null;
	private void setCurrentPurchase(Purchase purchase){
		synchronized (this) {
			currentPurchase = purchase;			
		}
	}
	private Purchase getCurrentPurchase(){
		synchronized (this) {
			return currentPurchase;			
		}
	}
	
	/**
	 * Order matters: index i here maps to priceDatas entry i, and the moneySkus entries follow at
	 * diamondSkus.length.
	 */
	public static String[] diamondSkus = { "farmmvp_com_playdaygames_premium_coin_a",
			"farmmvp_com_playdaygames_premium_coin_b",
			"farmmvp_com_playdaygames_premium_coin_c",
			"farmmvp_com_playdaygames_premium_coin_d",
			"farmmvp_com_playdaygames_premium_coin_e",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f" };

	public static String[] moneySkus = { "farmmvp_com_playdaygames_coin_a",
			"farmmvp_com_playdaygames_coin_b",
			"farmmvp_com_playdaygames_coin_c",
			"farmmvp_com_playdaygames_coin_d",
			"farmmvp_com_playdaygames_coin_e",
			"farmmvp_com_playdaygames_coin_f" };

	/**
	 * Looks for an owned purchase among the listed SKUs, diamond SKUs first, and resends only the
	 * first one found through consumePrePurchase, so at most one leftover purchase is handled per
	 * query.
	 */
	public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (mHelper == null) {
				setIsProcessing(false);
				return;
			}

			if (result.isFailure()) {
				setIsProcessing(false);
				return;
			} else {
				for (String sku : diamondSkus) {
					Purchase p = inventory.getPurchase(sku);
					if (p != null && verifyDeveloperPayload(p)) {
						GeneralTool.println("Consume : " + sku);
						preNonConsumePurchase = p;
						consumePrePurchase();
						setIsProcessing(false);
						return;
					}
				}
				
				for (String sku : moneySkus) {
					Purchase p = inventory.getPurchase(sku);
					if (p != null && verifyDeveloperPayload(p)) {
						GeneralTool.println("Consume : " + sku);
						preNonConsumePurchase = p;
						consumePrePurchase();
						setIsProcessing(false);
						return;
					}
				}
				
				setIsProcessing(false);
			}

		}
	};

	/**
	 * Copies store prices into priceDatas by position; a SKU with no returned details gets an
	 * empty price string, so getPrice then returns an empty string for it.
	 */
	public IabHelper.QueryInventoryFinishedListener mGotFullItemInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (mHelper == null) {
				setIsProcessing(false);
				return;
			}
			
			if (result.isFailure()) {
				setIsProcessing(false);
				return;
			} else {
				
				// k is the priceDatas slot for each SKU; for example, the first money SKU lands in
				// slot 11 because diamondSkus has 11 entries.
				int k = 0;
				for (String sku : diamondSkus) {
					PaymentData temp = priceDatas.get(k);
					temp.payment_sku_id = sku;
					temp.type = "premium_coin";
					if (inventory.getSkuDetails(sku) != null) {
						SkuDetails skuDetails = inventory.getSkuDetails(sku);
						temp.price = skuDetails.getPrice();
						GeneralTool.println("Price : "
								+ skuDetails.getPrice());
					} else {
						GeneralTool.println(sku + " : null");
						temp.price = "";
					}
					k++;
				}
				k = diamondSkus.length;
				for (String sku : moneySkus) {
					PaymentData temp = priceDatas.get(k);
					temp.payment_sku_id = sku;
					temp.type = "coin";
					if (inventory.getSkuDetails(sku) != null) {
						SkuDetails skuDetails = inventory.getSkuDetails(sku);
						temp.price = skuDetails.getPrice();
						GeneralTool.println("Price : "
								+ skuDetails.getPrice());
					} else {
						GeneralTool.println(sku + " : null");
						temp.price = "";
					}
					k++;
				}
				setIsProcessing(false);
			}

		}
	};

	/**
	 * Runs after the purchase UI returns. A failed purchase also opens a dialog when languageType
	 * is 1; a successful one is sent on to the server and is not consumed here.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mHelper == null) {
				setIsProcessing(false);
				return;
			}
			
			GeneralTool.println("Purchase finished: " + result
					+ ", purchase: " + purchase);

			if (result.isFailure()) {
				
				GeneralTool.println("Error purchasing: " + result);
				setIsProcessing(false);
				if(GameSetting.languageType == 1){
					game.getMixFuncUtil().postAction(new Runnable() {
						@Override
						public void run() {
							GetDiamondMenu.openMyCardVDownloadDialog(game);
						}
					});
				}
				
				return;
			} else if (!verifyDeveloperPayload(purchase)) {
				
				GeneralTool.println("Error purchasing. Authenticity verification failed.");
				setIsProcessing(false);
				return;
				
			} else {
				
				sendPayment_google(purchase.getOriginalJson(),
						purchase.getSignature(), purchase.getSku(), purchase);

				GeneralTool.println("Purchase successful.");
				setIsProcessing(false);
			}
		}
	};

	public IabHelper getHelper() {
		return mHelper;
	}

	/**
	 * Must receive the activity's results so the helper can finish a purchase launched with
	 * request code 1001; exceptions from the helper are logged and swallowed.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (mHelper != null && canUseGooglePlay()) {
			try{
				mHelper.handleActivityResult(requestCode, resultCode, data);
			}catch (Exception e) {
				GeneralTool.println("mHelper handle activity result exception e : "+e);
			}
		}
	}

	/**
	 * Only logs the consume result; unlike mDirectConsumeFinishedListener, it leaves isProcessing
	 * untouched.
	 */
	public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			GeneralTool.println("Consumption finished. Purchase: "
					+ purchase + ", result: " + result);

			if (result.isSuccess()) {
				GeneralTool.println("Consumption successful. Provisioning.");
			} else {
				GeneralTool.println("Error while consuming: " + result);
			}
			GeneralTool.println("End consumption flow.");
		}
	};

	/**
	 * Callback for consumeItem; it clears isProcessing whether consumption succeeded or failed.
	 */
	public IabHelper.OnConsumeFinishedListener mDirectConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			
			if(mHelper == null){
				setIsProcessing(false);
				return;
			}

			GeneralTool.println("Consumption finished. Purchase: "
					+ purchase + ", result: " + result);

			if (result.isSuccess()) {
				GeneralTool.println("Consumption successful. Provisioning.");
			} else {
				GeneralTool.println("Error while consuming: " + result);
			}
			GeneralTool.println("End consumption flow.");
			
			setIsProcessing(false);
		}
	};

	public GooglePurchasingManager(AndroidLauncher activity) {
		mainActivity = activity;
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// The helper is created here but is not usable until setup in initPurchasingManager
		// succeeds.
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		
		// US prices by priceDatas index: six diamond prices, five more diamond slots, then six
		// money prices; for example, index 11, the first money SKU, gets 0.99.
		float[] pricetwd = new float[]{1.99f,4.99f,9.99f,19.99f,39.99f,99.99f ,  0.99f,0f,0f,0f,0f,  0.99f,2.99f,7.99f,14.99f,29.99f,79.99f};
		priceDatas = new Array<PaymentData>(20);
		// 17 equals diamondSkus.length plus moneySkus.length, which the inventory listener's
		// indexing relies on.
		for(int i=0;i<17;i++){
			PaymentData p = new PaymentData();
			p.price = "";
			p.price_US = pricetwd[i];
			priceDatas.add(p);
		}
	}

	/**
	 * Stores the game reference that later callbacks use, then starts asynchronous setup. A setup
	 * failure or exception leaves canUseGooglePlay false, so the purchase and query methods do
	 * nothing.
	 */
	public void initPurchasingManager(LordaTec lordatec) {
		game = lordatec;
		if (mHelper != null) {
			try{
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							GeneralTool.println("Problem setting up in-app billing: "
										+ result);
							canUseGooglePlay = false;
						} else {
							GeneralTool.println("IabHelper init success!");
							if (mHelper != null) {
								canUseGooglePlay = true;
								setPaymentData();
							}
						}
					}
				});
			}catch (Exception e) {
				canUseGooglePlay = false;
				GeneralTool.println("IabHelper startup exception e : "+e);
			}
		}
	}

	public void setIsProcessing(boolean value) {
		synchronized (this) {
			isProcessing = value;
		}
	}

	/**
	 * Launches the purchase UI only if billing is ready and nothing else is running; otherwise the
	 * request is dropped. The returned string is always empty.
	 */
	public String initiatePurchaseRequest(String SKU) {
		synchronized (this) {
			if (canUseGooglePlay && mHelper != null && isProcessing == false) {

				isProcessing = true;

				try{			
					// Request code 1001 is what handleActivityResult later passes on to the
					// helper.
					mHelper.launchPurchaseFlow(mainActivity, SKU, 1001,
							mPurchaseFinishedListener, "random string");
				}catch (Exception e) {
					GeneralTool.println("mHelper launch purchase flow exception e : "+e);
				}
			}
			return "";
		}
	}

	/**
	 * Called from the setup callback; it asks for details of all 17 SKUs so
	 * mGotFullItemInventoryListener can fill in the prices.
	 */
	private void setPaymentData(){
		synchronized (this) {
			
			List<String> skuList = new ArrayList<String>();

			if (canUseGooglePlay && isProcessing == false) {
				
				isProcessing = true;
				
				for (String sku : diamondSkus) {
					skuList.add(sku);
				}
				for (String sku : moneySkus) {
					skuList.add(sku);
				}
				
				try {
					mHelper.queryInventoryAsync(true, skuList, null, mGotFullItemInventoryListener);
				} catch (Exception e) {
					GeneralTool.println("Purchase check inventory error : " +  e);
				}
			}
		}
	}
	/**
	 * Starts a query of owned items without SKU details; mGotInventoryListener then resends the
	 * first leftover purchase it finds.
	 */
	public void checkInventory() {
		synchronized (this) {
			
			if (canUseGooglePlay && isProcessing == false) {
				
				isProcessing = true;
				
				try {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					GeneralTool.println("Purchase check inventory error : " +  e);
				}
			}
		}
	}
	
	/**
	 * Consumes the purchase stored by sendPayment_google. A purchaseResult of 0 also reports the
	 * SKU and its US price to the game before consuming; any other value only consumes.
	 */
	public void consumeItem(int purchaseResult){
		
		Purchase purchase = getCurrentPurchase();
		
		if(purchase != null && mHelper != null && canUseGooglePlay){
			if(purchaseResult == 0){
				game.trackPaymentData(purchase.getSku(),getPrice_US(purchase.getSku()), purchaseResult);
			}
			try{				
				mHelper.consumeAsync(purchase, mDirectConsumeFinishedListener);
			}catch (Exception e) {
				GeneralTool.println("Consume item exception e :"+e);
			}
		}
	}
	
	public boolean canUseGooglePlay() {
		synchronized (this) {
			return canUseGooglePlay;
		}
	}

	/**
	 * Sends the leftover purchase through the same server path as a new one, then clears the field
	 * so it is not sent twice from here.
	 */
	private void consumePrePurchase(){
		if(preNonConsumePurchase != null){
			sendPayment_google(preNonConsumePurchase.getOriginalJson(),
					preNonConsumePurchase.getSignature(), preNonConsumePurchase.getSku(), preNonConsumePurchase);
			preNonConsumePurchase = null;
		}
	}
	/**
	 * Linear, case-insensitive search that returns the first matching entry's store price, or an
	 * empty string when no entry matches.
	 */
	public String getPrice(String sku) {
		
		synchronized (priceDatas) {
			Array<PaymentData> temp = priceDatas;
			for(int i=0,size=temp.size;i<size;i++){
				if(temp.get(i).payment_sku_id.equalsIgnoreCase(sku)){
					return temp.get(i).price;
				}
			}
			return "";
		}
	}
	/**
	 * Same search as getPrice, but returns the constructor's US price, or 0 when nothing matches.
	 */
	private float getPrice_US(String sku) {
		
		synchronized (priceDatas) {
			Array<PaymentData> temp = priceDatas;
			for(int i=0,size=temp.size;i<size;i++){
				if(temp.get(i).payment_sku_id.equalsIgnoreCase(sku)){
					return temp.get(i).price_US;
				}
			}
			return 0f;
		}
	}
	public boolean hasAdditionalOffer() {
		return true;
	}

	public boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}

	/**
	 * Runs on the UI thread. It looks up the game's payment data for the SKU, records that data
	 * and the purchase as current, marks the shop menus pending, then starts server request 18
	 * with the receipt JSON, the signature and the item amount.
	 */
	private void sendPayment_google(String json, String signature,
			String SKU, final Purchase purchase) {

		final String data = json;
		final String sign = signature;
		final String sku = SKU;

		mainActivity.runOnUiThread(new Runnable() {
			public void run() {

				PaymentData paymendData = game.getGameSystemDataHolder()
						.getWorldInforHolder().getPaymentData(sku);

				game.getMessageHandler()
						.setCurrentPaymentData(paymendData);
				
				// Setting the current purchase here is what later lets consumeItem consume it.
				setCurrentPurchase(purchase);

				game.getUiCreater().getTopLayer()
						.showProcessingMessage();
				game.getUiCreater().getDiamondMenu().setIsPending(true);
				game.getUiCreater().getMoneyMenu().setIsPending(true);
				if (game.getUiCreater().getDiscountMenu(false) != null) {
					game.getUiCreater().getDiscountMenu(false).setIsPending(true);
				}
				
				new SendAndFetchThread(game,18,GameSetting.user_id,data, sign, paymendData.itemAmount).start();
			}
		});

	}

	/**
	 * Disposes the helper only if setup succeeded. Nulling mHelper makes any pending listener
	 * return early, and the activity reference is dropped.
	 */
	public void unbind(){
		if (mHelper != null && canUseGooglePlay) {
			mHelper.disposeWhenFinished();
		}
		mHelper = null;
		mainActivity = null;
	}
}
