/*
 * Receives Amazon in-app purchasing callbacks and turns them into game state. Product data
 * responses write each SKU and its price into the PaymentData array given to setPaymentData,
 * diamond SKUs first and then money SKUs. Successful purchases and purchase updates pass
 * consumable, non-canceled receipts to handleReceipt, which queues a pending record and forwards
 * the user ID, receipt ID and SKU to the purchasing manager. A pending record stays until
 * removeRecord is called for its SKU, which reports fulfillment to Amazon and drops it. The user
 * ID from user data responses backs hasValidUsedData.
 */
package com.selnerel;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.gson.Gson;
import com.badlogic.gdx.utils.Array;
import com.mitetro.testgame.onone.android.AndroidLauncher;
import com.mitetro.testgame.onone.android.AndroidSharePreferenceUtil;

import calnoNia.building.dataHolder.PaymentData;

import java.util.LinkedList;
import java.util.Map;

public class ItemPurchaseListener implements PurchasingListener{
	private final String preferenceKey = "amazon-payment";	
	private AndroidSharePreferenceUtil sharePref = null;	
	private AndroidLauncher mainActivity;	
	private AmazonPurchasingManager purchasingManager;
	private Gson gson;
	/**
	 * Receipts already forwarded to the purchasing manager but not yet reported as fulfilled;
	 * every access locks on this list.
	 */
	private LinkedList<AmazonPaymentRecord> paymentRecords;
	
	private Object amazonUsedIdLock = new Object();
	private String amazonUserId = null;
	private boolean hasGetPreviousRecord = false;

	@Override
	public void onProductDataResponse(final ProductDataResponse response) {
		final ProductDataResponse.RequestStatus status = response.getRequestStatus();

		switch (status) {
		case SUCCESSFUL:
			final Map<String, Product> products = response.getProductData();
			
			synchronized (priceDatas) {
				int curIndex = 0;
				
				// Slot i gets diamondSkus[i] and slot diamondSkus.length + j gets moneySkus[j].
				// For example, 3 diamond and 2 money SKUs fill slots 0–2 and then 3–4, so the
				// array needs at least 5 entries.
				String []diamondSkus = AmazonPurchasingManager.diamondSkus;
				String []moneySkus = AmazonPurchasingManager.moneySkus;
				
				for(String sku : diamondSkus) {
					Product product = products.get(sku);
					
					if(priceDatas != null) priceDatas.get(curIndex).payment_sku_id = product.getSku();
					if(priceDatas != null) priceDatas.get(curIndex).price = product.getPrice();
					
					curIndex++;
				}
				
				// After the first loop this already equals curIndex, so the money SKUs start right
				// after the diamond SKUs.
				curIndex = diamondSkus.length;
				
				for(String sku : moneySkus) {
					Product product = products.get(sku);
					
					if(priceDatas != null) priceDatas.get(curIndex).payment_sku_id = product.getSku();
					if(priceDatas != null) priceDatas.get(curIndex).price = product.getPrice();
					
					curIndex++;
				}
			}
			
			break;

		default:
			break;
		}
	}

	public ItemPurchaseListener(AndroidLauncher mainActivity,
			AmazonPurchasingManager payHandler){
		this.mainActivity = mainActivity;
		this.purchasingManager = payHandler;
		
		gson = new Gson();
		paymentRecords = new LinkedList<AmazonPaymentRecord>();
	}
	
	@Override
	public void onUserDataResponse(UserDataResponse response) {
		final UserDataResponse.RequestStatus status = response.getRequestStatus();

		switch (status) {
		case SUCCESSFUL:
			amazonUserId = response.getUserData().getUserId();
			break;

		case FAILED:
		case NOT_SUPPORTED:
			// Cleared on failure or when the request is not supported, so hasValidUsedData then
			// returns false.
			amazonUserId = null;
			break;
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		final PurchaseResponse.RequestStatus status = response.getRequestStatus();

		switch (status) {
		case SUCCESSFUL:
			// Uses the user ID carried by this response, not the stored amazonUserId field.
			handleReceipt(response.getReceipt(), response.getUserData().getUserId());
			break;

		case FAILED:
			break;

		case INVALID_SKU:
		case ALREADY_PURCHASED:
			break;
		default:
			break;
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(
			PurchaseUpdatesResponse purchaseUpdatesResponse) {
		final PurchaseUpdatesResponse.RequestStatus status = purchaseUpdatesResponse
				.getRequestStatus();

		switch (status) {
		case SUCCESSFUL:
			for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
				handleReceipt(receipt, purchaseUpdatesResponse.getUserData().getUserId());
			}
			
			// Results can arrive in pages. Passing false asks for the next updates since the last
			// call rather than all of them from the start.
			if(purchaseUpdatesResponse.hasMore()) {
				PurchasingService.getPurchaseUpdates(false);
			}
			break;

		case FAILED:
			break;
		}
	}
	
	public boolean hasValidUsedData() {
		synchronized (amazonUsedIdLock) {
			return amazonUserId != null;
		}
	}
	
	private Array<PaymentData> priceDatas;
	
	public void setPaymentData(Array<PaymentData> datas) {
		this.priceDatas = datas;
	}
	
	/**
	 * Receipts that are not consumable, or that are canceled, are ignored.
	 */
	private void handleReceipt(final Receipt receipt, String amazonUserId) {
		switch (receipt.getProductType()) {
		case CONSUMABLE:
		{
			/* process when this is not a cancel package */
			if(!receipt.isCanceled()) {
				// The record is added before the manager is told, so the SKU already counts as
				// pending while the manager handles the payment.
				addPaymentRecord(receipt, amazonUserId);
				purchasingManager.sendPayment_amazon(amazonUserId, receipt.getReceiptId(), receipt.getSku());
			}
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Matches on SKU alone, so any queued record for that SKU makes it pending.
	 */
	public boolean isPenddingItem(String SKU) {
		
		synchronized (paymentRecords) {
			for(AmazonPaymentRecord record : paymentRecords) {
				if(record.SKU.equals(SKU)) return true;
			}
			return false;
		}
	}

	/**
	 * Removes only the first record with this SKU. A second purchase of the same SKU stays pending
	 * until another call.
	 */
	public void removeRecord(String SKU) {
		
		synchronized (paymentRecords) {
			AmazonPaymentRecord itemRecord = null;
			
			for(AmazonPaymentRecord record : paymentRecords) {
				if(record.SKU.equals(SKU)) {
					itemRecord = record;
					break;
				}
			}
			
			if(itemRecord != null) {
				// Amazon is told the receipt is fulfilled before the record leaves the queue.
				PurchasingService.notifyFulfillment(itemRecord.receiptId, FulfillmentResult.FULFILLED);
				paymentRecords.remove(itemRecord);
			}
		}
	}
	
	private void addPaymentRecord(Receipt receipt, String amazonUserId) {
		AmazonPaymentRecord record = new AmazonPaymentRecord();
		record.SKU = receipt.getSku();
		record.receiptId = receipt.getReceiptId();
		record.amazonUserId = amazonUserId;
		synchronized (paymentRecords) {
			paymentRecords.add(record);
		}
	}
		
	/**
	 * Only the Gson instance is dropped; the records and price data are kept.
	 */
	public void releaseResource() {
		gson = null;
	}
	
	/**
	 * One forwarded consumable receipt waiting for removeRecord.
	 */
	private static class AmazonPaymentRecord {
		public String SKU;
		public String receiptId;
		public String amazonUserId;
	}
}
