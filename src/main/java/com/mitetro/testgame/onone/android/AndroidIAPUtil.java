package com.mitetro.testgame.onone.android;

import android.content.Intent;

import com.amazon.device.iap.PurchasingService;
import com.selnerel.AmazonPurchasingManager;
import com.selnerel.GooglePurchasingManager;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import platformAPI.IAPUtil;

/*
 * This class is for GooglePurchasingManager and AmazonPurchasingManager to communicate with the LordaTec module.
 */

public class AndroidIAPUtil implements IAPUtil {
	/**
	 * Used to post work onto the UI thread.
	 */
	private AndroidLauncher activity;
	// Google store (GameSetting.STORE == 1).
	private GooglePurchasingManager googlePurchasingManager;
	// Amazon store (GameSetting.STORE == 0).
	private AmazonPurchasingManager amazonPurchasingManager;
	
	/**
	 * Constructor
	 * @param activity the current activity (AndroidLauncher).
	 * @param googlePurchasingManager the purchasing manager for Google Play.
	 * @param amazonPurchasingManager the purchasing manager for Amazon Store.
	 */
	public AndroidIAPUtil(AndroidLauncher activity, GooglePurchasingManager googlePurchasingManager, AmazonPurchasingManager amazonPurchasingManager){
		this.activity = activity;
		this.googlePurchasingManager = googlePurchasingManager;
		this.amazonPurchasingManager = amazonPurchasingManager;
	}
	
	/**
	 * Pass the activity result to the GooglePurchasingManager.
	 * @param requestCode the requestCode that passed in by AndroidLauncher (onActivityResult()).
	 * @param resultCode the resultCode that passed in by AndroidLauncher (onActivityResult()).
	 * @param data the data that passed in by AndroidLauncher (onActivityResult()).
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // For any other store value the result is dropped.
        if(GameSetting.STORE == 1)
        	googlePurchasingManager.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Request user data from the Amazon store.
	 */
	public void updateUserData(){
		// This only sends the request; the user data arrives later through the Amazon purchasing
		// listener.
		if(GameSetting.STORE == 0)
			PurchasingService.getUserData();
	}
	
	/**
	 * Initiate the purchasing manager.
	 * @param game the game in LordaTec class.
	 */
	@Override
	public void initPurchaseManagerManager(final LordaTec game) {
		// Posted to the UI thread, so initialisation finishes after this method returns. Both
		// managers are initialised whenever present, whatever GameSetting.STORE is.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				if(googlePurchasingManager != null)
					googlePurchasingManager.initPurchasingManager(game);
				if(amazonPurchasingManager != null)
					amazonPurchasingManager.initPurchasingManager(game);
			}
		});
	}
	
	/**
	 * Purchase an item from store.
	 * @param selectedSKU the SKU of the selected item for purchasing.
	 */
	@Override
	public String initiatePurchaseRequest(final String selectedSKU){
		// Stays "" for Google and for an unknown store; only the Amazon path returns a user ID.
		String userID="";
		if(GameSetting.STORE == 1)
			googlePurchasingManager.initiatePurchaseRequest(selectedSKU);
		else if(GameSetting.STORE == 0)
			userID = amazonPurchasingManager.initiatePurchaseRequest(selectedSKU);
		return userID;
	}
	
	@Override
	public void checkPrePurchase() {
		// The inventory query runs on the UI thread, after this method has returned.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GameSetting.STORE == 1)
					googlePurchasingManager.checkInventory();
				else if (GameSetting.STORE == 0)
					amazonPurchasingManager.checkInventory();

			}
		});
	}

	@Override
	public void comsumeItem(final String notfiedSKU,final int serverResponseCode) {
		// Set on the caller's thread before posting, so the Google manager is already marked busy
		// when this method returns, before the consume itself runs.
		if(GameSetting.STORE == 1)
			googlePurchasingManager.setIsProcessing(true);
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				// Google consumes from its own state and ignores the SKU; only Amazon uses
				// notfiedSKU.
				if(GameSetting.STORE == 1)
					googlePurchasingManager.consumeItem(serverResponseCode);
				else if(GameSetting.STORE == 0)
					amazonPurchasingManager.consumeItem(notfiedSKU,serverResponseCode);
			}
		});
		
	}
	
	/**
	 * Get the item price from store.
	 * @param SKU sku of the item for price purchasing.
	 * @return the price of the item.
	 */
	@Override
	public String getPrice(String SKU) {
		String priceString = "";
		// Runs directly on the caller's thread, unlike the posted purchase calls. Returns "" for
		// an unknown store.
		if(GameSetting.STORE == 1)
			priceString = googlePurchasingManager.getPrice(SKU);
		else if(GameSetting.STORE == 0)
			priceString = amazonPurchasingManager.getPrice(SKU);
		return priceString;
	}

	/**
	 * Determine if there is any additional offer.
	 */
	@Override
	public boolean hasAdditionalOffer() {
		// Stays false when the store value matches neither store.
		boolean hasAdditionalOffer = false;
		if(GameSetting.STORE == 1)
			hasAdditionalOffer =  googlePurchasingManager.hasAdditionalOffer();
		else if(GameSetting.STORE == 0)
			hasAdditionalOffer =  amazonPurchasingManager.hasAdditionalOffer();

		return hasAdditionalOffer;
	}
	
	/**
	 * For closing the activity. Clean up.
	 */
	@Override
	public void dispose(){
		// Unbinds every manager that was supplied, not only the one for the active store.
		if(googlePurchasingManager != null)
			googlePurchasingManager.unbind();
		if(amazonPurchasingManager != null)
			amazonPurchasingManager.unbind();
	}
}
