/*
 * Analytics contract implemented for each platform. It covers errors, account creation, logins,
 * level-ups, storage upgrades and payments, and sets player properties; most tracking calls take a
 * FacebookData to identify the player.
 */
package platformAPI;

import calnoNia.building.dataHolder.FacebookData;

public interface DataTrackUtil {
	
	public void trackError(int errorCode);
	
	public void setPeopleData(FacebookData facebookData);
	
	public void trackAccountCreation();
	
	public void setRegisterTime(String registerTime);
	
	public void trackLevelUp(FacebookData facebookData, int level);
	
	public void setForReceiveNotification();
	
	public void trackStorageUpgrade(int upgradeNo,FacebookData facebookData, int cows, int levelToUpgrade);
	
	public void trackPayment(FacebookData facebookData, int diamondLeft,String iapId,float price,int level);
	
	public void trackLogin(FacebookData facebookData);
	
	/**
	 * The date is passed as separate day, month and year numbers.
	 */
	public void setBasicProperty(String facebookId, String platform,int level,int cow,int diamond,int xp,int slot,int friends,int day,int month, int year);
	
}
