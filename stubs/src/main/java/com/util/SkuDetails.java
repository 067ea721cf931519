// Stand-in for the Google Play in-app billing helper (com.util, from Google's billing sample), written for this project.
package com.util;

/** Store details of one product. */
public class SkuDetails {
	private final String price;

	public SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
