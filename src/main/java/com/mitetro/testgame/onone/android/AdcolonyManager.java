/*
 * Wraps AdColony rewarded video (V4VC) ads. initV4VCAd configures the SDK with the game's user id
 * as its custom ID and registers this object as both an availability listener and a V4VC listener,
 * and the availability callback keeps the canPlay flag current. play shows an ad only while
 * canPlay is true and the SDK's custom ID matches the given user. When an ad attempt finishes,
 * whether it was shown goes to the callback stored by initData, so initData must run before any ad
 * finishes.
 */
package com.mitetro.testgame.onone.android;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import lordaTec.GameSetting;

import platformAPI.AdViewCallback;

import tool.GeneralTool;

public class AdcolonyManager implements AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener 
{
	private final String APP_ID= "YOUR_ADCOLONY_APP_ID";
	private final String ZONE_ID= "YOUR_ADCOLONY_ZONE_ID";
	
	private Activity activity;
	/**
	 * Static, so every instance shares it; it is written only through setCanPlay.
	 */
	private static boolean canPlay= false;
	
	private AdViewCallback callback;
	
	public AdcolonyManager() 
	{
		
	}
	
	public void initV4VCAd(Activity activity)
	{
		this.activity= activity;
		try {	
			// The custom ID is set only before the SDK's first configure call; later calls keep
			// the ID already stored.
			if(!AdColony.isConfigured()) {
				AdColony.setCustomID(GameSetting.user_id);
			}
			
			AdColony.configure(activity, "version:1.0,store:google", APP_ID, ZONE_ID);
			
			AdColony.addAdAvailabilityListener( this );
			AdColony.addV4VCListener( this );
			
			// An active zone makes ads playable at once; otherwise canPlay waits for the
			// availability callback. Any exception here leaves it false.
			if(AdColony.statusForZone(ZONE_ID).equals("active"))
				setCanPlay(true);
		}
		catch(Exception e)
		{
			setCanPlay(false);
		}
	}
	
	public void initData(AdViewCallback callback)
	{
		this.callback= callback;
	}
	
	/********************************************************************************/
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		callback.onVideoView(ad.shown());
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		setCanPlay(available);
	}
	/************************************/
	
	public void play(final String userId, String itemId, int quantity)
	{
		if(hasAdToPlay(userId))
		{
			try
			{
				AdColonyV4VCAd v4vc= new AdColonyV4VCAd().withListener(this);
				
				if(v4vc.isReady()) 
					v4vc.show();
			}
			catch(Exception e)
			{
				GeneralTool.println("Adcolony play error: " + e);
			}
		}
	}
	
	public boolean hasAdToPlay(String userId)
	{
		synchronized(this)
		{
			// A user id other than the custom ID given at configure time returns false even when
			// an ad is available.
			return (canPlay && AdColony.getCustomID().equals(userId));
		}
	}
	
	private void setCanPlay(boolean bool) 
	{
		synchronized(this)
		{
			canPlay= bool;
		}
	}
	
	public void onCreate(Activity activity)
	{
		initV4VCAd(activity);
	}
	
	public void onPause()
	{
		AdColony.pause();
	}
	
	public void onResume()
	{
		AdColony.resume(activity);
	}
	
	public void releaseResource()
	{
		// Unregistering stops availability and reward callbacks from reaching this object.
		AdColony.removeV4VCListener( this );
		AdColony.removeAdAvailabilityListener( this );
		
		activity= null;
	}
}
