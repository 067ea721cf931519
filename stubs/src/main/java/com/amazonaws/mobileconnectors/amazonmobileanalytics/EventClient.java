// Stand-in for AWS Mobile Analytics (com.amazonaws.mobileconnectors.amazonmobileanalytics), written for this project: records nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class EventClient {
	public void addGlobalAttribute(String name, String value) {
	}

	public AnalyticsEvent createEvent(String eventType) {
		return new AnalyticsEvent(eventType);
	}

	public void recordEvent(AnalyticsEvent event) {
	}

	public void submitEvents() {
	}
}
