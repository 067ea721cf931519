// Stand-in for AWS Mobile Analytics (com.amazonaws.mobileconnectors.amazonmobileanalytics), written for this project: records nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the event type and attributes but offers no getters for them, unlike the SDK's event,
 * which can return both.
 */
public class AnalyticsEvent {
	private final String eventType;
	private final Map<String, String> attributes = new HashMap<String, String>();

	public AnalyticsEvent(String eventType) {
		this.eventType = eventType;
	}

	public AnalyticsEvent withAttribute(String name, String value) {
		attributes.put(name, value);
		return this;
	}

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}
}
