// Stand-in for AWS Mobile Analytics (com.amazonaws.mobileconnectors.amazonmobileanalytics), written for this project: records nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;

/** Builds a purchase event from the store, product, price, currency and quantity. */
public class CustomMonetizationEventBuilder {
	private final AnalyticsEvent event;

	private CustomMonetizationEventBuilder(EventClient eventClient) {
		this.event = eventClient.createEvent("_monetization.purchase");
	}

	public static CustomMonetizationEventBuilder create(EventClient eventClient) {
		return new CustomMonetizationEventBuilder(eventClient);
	}

	public CustomMonetizationEventBuilder withStore(String store) {
		event.addAttribute("_store", store);
		return this;
	}

	public CustomMonetizationEventBuilder withProductId(String productId) {
		event.addAttribute("_product_id", productId);
		return this;
	}

	public CustomMonetizationEventBuilder withItemPrice(double price) {
		event.addAttribute("_item_price", Double.toString(price));
		return this;
	}

	public CustomMonetizationEventBuilder withCurrency(String currency) {
		event.addAttribute("_currency", currency);
		return this;
	}

	public CustomMonetizationEventBuilder withQuantity(double quantity) {
		event.addAttribute("_quantity", Double.toString(quantity));
		return this;
	}

	/**
	 * Returns the event without checking that required fields were set, unlike AWS, whose build
	 * gives null when any are missing.
	 */
	public AnalyticsEvent build() {
		return event;
	}
}
