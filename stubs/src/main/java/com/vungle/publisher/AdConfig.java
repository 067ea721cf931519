// Stand-in for the Vungle publisher SDK (com.vungle.publisher), written for this project: no ad is ever available.
package com.vungle.publisher;

/** Settings of one ad play. */
public class AdConfig {
	boolean incentivized;
	String incentivizedUserId, cancelTitle, cancelBody, cancelCloseText, cancelKeepWatchingText;

	public void setIncentivized(boolean incentivized) {
		this.incentivized = incentivized;
	}

	public void setIncentivizedUserId(String userId) {
		incentivizedUserId = userId;
	}

	public void setIncentivizedCancelDialogTitle(String title) {
		cancelTitle = title;
	}

	public void setIncentivizedCancelDialogBodyText(String body) {
		cancelBody = body;
	}

	public void setIncentivizedCancelDialogCloseButtonText(String text) {
		cancelCloseText = text;
	}

	public void setIncentivizedCancelDialogKeepWatchingButtonText(String text) {
		cancelKeepWatchingText = text;
	}
}
