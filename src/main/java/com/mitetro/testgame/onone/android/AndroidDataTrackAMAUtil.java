/*
 * Sends game analytics events to Amazon Mobile Analytics through the manager passed to the
 * constructor. The constructor adds the user id, store name and device size as global attributes,
 * so they are attached to every event. Each track method builds a named event, adds attributes
 * from GameSetting and the given FacebookData, and records it. It does this only when isTrackData
 * is true and a manager exists. Any exception while building or recording is swallowed, so
 * tracking failures never reach callers. The profile setters do nothing here, and setRegisterTime
 * only stores the value.
 */
package com.mitetro.testgame.onone.android;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization.CustomMonetizationEventBuilder;

import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;

import platformAPI.DataTrackUtil;

public class AndroidDataTrackAMAUtil implements DataTrackUtil
{
	/**
	 * No code in this class changes it; while true, every track method runs.
	 */
	private boolean isTrackData= true;
	
	private MobileAnalyticsManager analytics;
	private String registerTime= null;
	
	public AndroidDataTrackAMAUtil(MobileAnalyticsManager analytics)
	{
		this.analytics= analytics;
		
		// With a null manager no global attributes are added, and every track method returns
		// without recording.
		if(analytics!= null)
		{
			try {
				EventClient eventClient= analytics.getEventClient();
				eventClient.addGlobalAttribute("UserId", GameSetting.user_id);
				eventClient.addGlobalAttribute("store", GameSetting.storeName);
				// The float is sent as its decimal string; 5.5f becomes "5.5".
				eventClient.addGlobalAttribute("device_inches", Float.toString(GameSetting.deviceInch));
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	@Override
	public void setBasicProperty(String splitTest, String networkType, int userLevel, int daysSinceInstall, int guildMateNumber
			,int helpRequestedAllTime, int helpCompletedAllTime, int helpOthersAllTime
			,int helpRequested24, int helpCompleted24, int helpOthers24)
	{
		
	}
	
	@Override
	public void setRegisterTime(String registerTime) 
	{
		this.registerTime= registerTime;
	}
	
	@Override
	public void setPeopleData(FacebookData ownFacebookData)
	{
		
	}
	
	@Override
	public void setForReceiveNotification() 
	{	
		
	}

	@Override
	public void trackAccountCreation() 
	{
		if(this.isTrackData && analytics!= null)
		{
			try 
			{
				// A fresh event is created on each call, so attributes from one call never carry
				// over to the next.
				AnalyticsEvent event = analytics.getEventClient().createEvent("AccountCreateEvent");
				event.addAttribute("lauguage", GameSetting.language);
				analytics.getEventClient().recordEvent(event);
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	@Override
	public void trackLogin(FacebookData ownFacebookData) 
	{
		if(this.isTrackData && analytics!= null)
		{
			try {
				// A null ownFacebookData throws inside the try, and the login event is dropped.
				AnalyticsEvent logEvent = analytics.getEventClient().createEvent("Login");
				logEvent.withAttribute("language", GameSetting.language)
			           .withAttribute("gender", ownFacebookData.getGender())
			           .withAttribute("age_group", ownFacebookData.getAgeGroup());
			
				// Gives "true" only for a non-null, non-empty Facebook name; for example "" gives
				// "false".
				if (ownFacebookData.getFacebookName() != null && !ownFacebookData.getFacebookName().equals("")) {
					logEvent.addAttribute("fb_login", "true");
				} 
				else {
					logEvent.addAttribute("fb_login", "false");
				}
			
				analytics.getEventClient().recordEvent(logEvent);
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	@Override
	public void trackLevelUp(FacebookData ownFacebookData, int level) 
	{
		if(this.isTrackData && analytics!= null)
		{
			try {
				AnalyticsEvent levelUpEvent= analytics.getEventClient().createEvent("LevelUp");
				levelUpEvent.withAttribute("language", GameSetting.language)
				.withAttribute("gender", ownFacebookData.getGender())
		        .withAttribute("age_group", ownFacebookData.getAgeGroup())
		        .withAttribute("level", Integer.toString(level));
		
				// Uses the same fb_login rule as login, so the level-up and login events can be
				// grouped by that value.
				if (ownFacebookData.getFacebookName() != null && !ownFacebookData.getFacebookName().equals("")) {
					levelUpEvent.addAttribute("fb_login", "true");
				} 
				else {
					levelUpEvent.addAttribute("fb_login", "false");
				}
		
				analytics.getEventClient().recordEvent(levelUpEvent);
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	@Override
	public void trackPayment(FacebookData ownFacebookData, int level, String SKU, float useDollars, int serverResponseCode) 
	{
		if(this.isTrackData && analytics!= null)
		{
			try {
				EventClient eventClient= analytics.getEventClient();
				
		        // Each payment is recorded as one unit priced at useDollars in USD; SKU "x" at
		        // 4.99 records product "x", price 4.99, quantity 1.0.
		        AnalyticsEvent purchaseEvent = CustomMonetizationEventBuilder.create(eventClient)
		            .withStore("Custom Store")
		            .withProductId(SKU)
		            .withItemPrice(useDollars)
		            .withCurrency("USD")
		            .withQuantity(1.0)
		            .build();

		        eventClient.recordEvent(purchaseEvent);
		    }
            catch(Exception e)
            {
            	
            }
		}
	}

	@Override
	public void trackStorageUpgrade(int storageType, FacebookData ownFacebookData, int level, int capacity) 
	{
		if(this.isTrackData && analytics!= null)
		{
		    // Stays null for any type other than 0, 1 or 2; the attribute call below then throws,
		    // the exception is caught, and nothing is recorded.
		    AnalyticsEvent storageUpgradeEvent = null;
		    
		    try
		    {
				// 0: silo, 1: barn, 2: fishing tools storage
				if(storageType== 0) 
				{
					storageUpgradeEvent = analytics.getEventClient().createEvent("silo_upgrade");
				}
				else if(storageType== 1) 
				{
					storageUpgradeEvent= analytics.getEventClient().createEvent("barn_upgrade");
				}
				else if(storageType== 2)
				{
					storageUpgradeEvent= analytics.getEventClient().createEvent("fishingtools_storage_upgrade");
			    }
					
				// Level and capacity are sent as decimal strings; level 12 with capacity 150 gives
				// "12" and "150".
				storageUpgradeEvent.withAttribute("language", GameSetting.language)
					.withAttribute("gender", ownFacebookData.getGender())
					.withAttribute("age_group", ownFacebookData.getAgeGroup())
					.withAttribute("level", Integer.toString(level))
					.withAttribute("capacity", Integer.toString(capacity));
				
				if (ownFacebookData.getFacebookName() != null && !ownFacebookData.getFacebookName().equals("")) {
					storageUpgradeEvent.addAttribute("fb_login", "true");
				}
				else {
					storageUpgradeEvent.addAttribute("fb_login", "false");
				}
			
				analytics.getEventClient().recordEvent(storageUpgradeEvent);
		    }
		    catch(Exception e)
		    {
		    	
		    }
		}
	}
	
	@Override
	public void trackError(int errorCode)
	{
		if(this.isTrackData && analytics!= null)
		{
			try
			{
				AnalyticsEvent errorEvent= analytics.getEventClient().createEvent("ErrorEvent");
				// The code is sent as its decimal string; 42 becomes "42".
				errorEvent.addAttribute("error", "" + errorCode);
				analytics.getEventClient().recordEvent(errorEvent);
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
