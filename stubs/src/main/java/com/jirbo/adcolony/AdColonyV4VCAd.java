// Stand-in for the AdColony SDK (com.jirbo.adcolony), written for this project: no ad is ever available.
package com.jirbo.adcolony;

/** A rewarded video; never ready, so show() is never reached by the game. */
public class AdColonyV4VCAd extends AdColonyAd {
	private AdColonyAdListener listener;

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isReady() {
		return false;
	}

	/** With no video to play, the attempt finishes at once, not shown. */
	public void show() {
		if (listener != null)
			listener.onAdColonyAdAttemptFinished(this);
	}
}
