// Stand-in for the Google Play in-app billing helper (com.util, from Google's billing sample), written for this project.
package com.util;

import java.util.HashMap;
import java.util.Map;

/** Products owned and product details, by SKU. */
public class Inventory {
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
	final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}
}
