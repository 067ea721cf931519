/*
 * Wraps the Vungle publisher SDK for rewarded video ads. The calls must come in order: onCreate,
 * then initData, then play. A failed init leaves vunglePub null, which turns every other method
 * into a no-op. Only onVideoView is passed on to the game's AdViewCallback. The other listener
 * events are ignored.
 */
package com.mitetro.testgame.onone.android;

import android.app.Activity;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import platformAPI.AdViewCallback;

import tool.GeneralTool;

public class VungleAdManager {

	private VunglePub vunglePub;
	private AdConfig overrideConfig;
	
	public void initAdIncentivizedViewAd(Activity activity) {
		//initial
		try {
			vunglePub = VunglePub.getInstance();
			// Any exception here leaves vunglePub null. Later methods test for null before using
			// it.
			vunglePub.init(activity, "YOUR_VUNGLE_APP_ID");
		} catch(Exception e) {
			vunglePub = null;
		}
	}

	public void initData(final AdViewCallback callback, String title, String body, String close_btText, String keepWatch_btText) {
		if(vunglePub != null) {
			// The cancel dialog texts apply to incentivized ads: this is the dialog shown when a
			// viewer tries to leave before the reward.
			overrideConfig = new AdConfig();
			overrideConfig.setIncentivized(true);
			overrideConfig.setIncentivizedCancelDialogTitle(title);
			overrideConfig.setIncentivizedCancelDialogBodyText(body);
			overrideConfig.setIncentivizedCancelDialogCloseButtonText(close_btText);
			overrideConfig.setIncentivizedCancelDialogKeepWatchingButtonText(keepWatch_btText);
			
			//監聽器
			final EventListener vungleListener = new EventListener() {

				@Override
				public void onAdEnd(boolean wasSuccessfulView) {

				}

				@Override
				public void onVideoView(boolean isCompletedView, 
						int watchedMillis, int videoDurationMillis) {
					// Only the completion flag reaches the game; watched time and duration are
					// dropped.
					callback.onVideoView(isCompletedView);
				}

				@Override
				public void onAdStart() {

				}

				@Override
				public void onAdUnavailable(String reason) {

				}

				@Override
				public void onAdPlayableChanged(boolean isAdPlayable) {

				}

			};

			vunglePub.setEventListeners(vungleListener);
		}
	}

	
	public boolean hasAdToPlay() {
		if(vunglePub == null) return false;
		return vunglePub.isAdPlayable();
	}

	/**
	 * initData must have run first, because overrideConfig is created there. Any exception from
	 * setting the id or playing is caught and printed.
	 */
	public void play(String userId, String itemId, int count, String key) { //key: videoRecord id or log_id
		if(vunglePub != null && vunglePub.isAdPlayable()) {
			try {
				// The incentivized user id joins the user id and key with a colon, for example
				// "u7:1234", so the reward can be matched to a record.
				overrideConfig.setIncentivizedUserId(userId + ":" + key);
				vunglePub.playAd(overrideConfig);
			} catch(Exception e) {
				GeneralTool.println("Vungle play error: " + e);
			}
		}
	}

	public void onCreate(Activity activity) {
		initAdIncentivizedViewAd(activity);
	}

	public void onResume() {
		if(vunglePub != null) {
			vunglePub.onResume();
		}
	}

	public void onPause() {
		if(vunglePub != null) {
			vunglePub.onPause();
		}
	}
	
	/**
	 * Once this has run, vunglePub is null, so every later call is a no-op until
	 * initAdIncentivizedViewAd runs again.
	 */
	public void releaseResource() {
		if(vunglePub != null) {
			vunglePub.clearEventListeners();
			vunglePub = null;
			overrideConfig = null;
		}
	}
}
