// Stand-in for the AdColony SDK (com.jirbo.adcolony), written for this project: no ad is ever available.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	private static String customId = "";
	private static boolean configured = false;
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();

	public static boolean isConfigured() {
		return configured;
	}

	public static void setCustomID(String id) {
		customId = id;
	}

	public static String getCustomID() {
		return customId;
	}

	/**
	 * Only marks the SDK as configured. The activity, client options, app id and zone ids are all
	 * ignored, whereas the AdColony SDK sets itself up with them.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		configured = true;
	}

	/** No zone ever has an ad to show. */
	public static String statusForZone(String zoneId) {
		return "off";
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
	}

	public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.remove(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.remove(listener);
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
