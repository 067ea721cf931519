/*
 * Reports game analytics to Amplitude's shared client. The constructor sets the user id that later
 * events are attributed to. setBasicProperty sends a single Identify that holds level, split-test,
 * help counters, network and app name as user properties. Level-ups and storage upgrades log
 * events that carry one numeric property, while account creation and login log events with no
 * properties. Payment, error tracking and the remaining setters do nothing, except that
 * setRegisterTime stores its value.
 */
package com.mitetro.testgame.onone.android;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;

import calnoNia.building.dataHolder.FacebookData;

import org.json.JSONException;
import org.json.JSONObject;

import platformAPI.DataTrackUtil;

public class AndroidDataTrackAmplitude implements DataTrackUtil
{
	private boolean isTrackData= true;
	private String registerTime= null;
	
	public AndroidDataTrackAmplitude(String userId)
	{
		// Every logEvent and identify call below runs on this same shared instance, so they are
		// all attributed to this user id.
		Amplitude.getInstance().setUserId(userId); 
	}
	
	@Override
	public void setBasicProperty(String splitTest, String networkType, int userLevel, int daysSinceInstall, int guildMateNumber
			,int helpRequestedAllTime, int helpCompletedAllTime, int helpOthersAllTime
			,int helpRequested24, int helpCompleted24, int helpOthers24)
	{
		// Identify.set returns the same object, so splitting the chain over several statements
		// still builds one Identify.
		Identify userTypeIdentify= new Identify()
		.set("user_level", userLevel).set("dsplit_test", splitTest).set("days_since_install", daysSinceInstall);
		
		userTypeIdentify.set("guildmate_number", guildMateNumber)
		.set("help_requested_alltime", helpRequestedAllTime).set("help_completed_alltime", helpCompletedAllTime); 
		
		userTypeIdentify.set("help_others_alltime", helpOthersAllTime)
		.set("help_requested_24", helpRequested24).set("help_completed_24", helpCompleted24);
		
		userTypeIdentify.set("help_others_24", helpOthers24).set("network", networkType);
		userTypeIdentify.set("app_name", "Lovely Farm");
		
		// All the properties set above go out together in this one identify call.
		Amplitude.getInstance().identify(userTypeIdentify);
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
		Amplitude.getInstance().logEvent("account_create");
	}
	
	@Override
	public void trackLogin(FacebookData ownFacebookData) 
	{
		Amplitude.getInstance().logEvent("login");
	}
	
	@Override
	public void trackLevelUp(FacebookData ownFacebookData, int level) 
	{
		// If put fails, the event is still logged, just with an empty property object.
		JSONObject eventProperties = new JSONObject();
		
		try 
		{
		   eventProperties.put("user_level", level);
		} 
		catch (JSONException exception) {}
		
		// The level is sent as a number under "user_level", e.g. {"user_level": 7}.
		Amplitude.getInstance().logEvent("level_up", eventProperties);
	}
	
	@Override
	public void trackPayment(FacebookData ownFacebookData, int level, String SKU, float useDollars, int serverResponseCode) 
	{
		
	}

	@Override
	public void trackStorageUpgrade(int storageType, FacebookData ownFacebookData, int level, int capacity) 
	{
		JSONObject eventProperties = new JSONObject();
		
		try{
			eventProperties.put("capacity", capacity);
		}
		catch(Exception e){}
		
		// 0: silo, 1: barn
		if(storageType== 0) 
		{
			Amplitude.getInstance().logEvent("silo_upgrade", eventProperties);
		}
		else if(storageType== 1) 
		{
			Amplitude.getInstance().logEvent("barn_upgrade", eventProperties);
		}
	}
	
	@Override
	public void trackError(int errorCode)
	{
		
	}
}
