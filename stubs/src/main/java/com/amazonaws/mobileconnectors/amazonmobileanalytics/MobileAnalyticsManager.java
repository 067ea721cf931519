// Stand-in for AWS Mobile Analytics (com.amazonaws.mobileconnectors.amazonmobileanalytics), written for this project: records nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

public class MobileAnalyticsManager {
	private final EventClient eventClient = new EventClient();
	private final SessionClient sessionClient = new SessionClient();

	/**
	 * Gives a new manager on each call and ignores its arguments, unlike AWS, which reuses one per
	 * app.
	 */
	public static MobileAnalyticsManager getOrCreateInstance(Context context, String appId, String identityPoolId) {
		return new MobileAnalyticsManager();
	}

	public EventClient getEventClient() {
		return eventClient;
	}

	public SessionClient getSessionClient() {
		return sessionClient;
	}
}
