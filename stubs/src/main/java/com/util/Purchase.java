// Stand-in for the Google Play in-app billing helper (com.util, from Google's billing sample), written for this project.
package com.util;

/** One purchase as the store reports it. */
public class Purchase {
	private final String sku;
	private final String originalJson;
	private final String signature;

	public Purchase(String sku, String originalJson, String signature) {
		this.sku = sku;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String toString() {
		return "Purchase(" + sku + "): " + originalJson;
	}
}
