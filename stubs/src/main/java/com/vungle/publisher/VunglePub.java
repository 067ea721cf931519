// Stand-in for the Vungle publisher SDK (com.vungle.publisher), written for this project: no ad is ever available.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private EventListener[] listeners = new EventListener[0];

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners = eventListeners;
	}

	public void clearEventListeners() {
		listeners = new EventListener[0];
	}

	public boolean isAdPlayable() {
		return false;
	}

	/** No ad to play: the listeners hear that none is available. */
	public void playAd(AdConfig config) {
		for (EventListener listener : listeners)
			listener.onAdUnavailable("No ad available");
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
