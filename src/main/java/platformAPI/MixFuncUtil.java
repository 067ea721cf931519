/*
 * Groups miscellaneous platform services behind one interface: confirmation dialogs for migration
 * and network, background timer, notification and action services, a farm-name input dialog, a
 * store page and rating prompt, and network checks. The confirmation methods take a
 * ConfirmInterface, whose confirm runs when the user presses the confirm button.
 */
package platformAPI;

import calnoNia.character.npc.John;

import server.SendActionHandler;

public interface MixFuncUtil {
	
	public void confirmMigrate(ConfirmInterface confirmInterface);
	
	public boolean checkCanPlay();
	
	public void showFBIDNotSameMessgae();
	
	public void startTimerService();
	
	public void stopTimerService();
	
	public void resetNotificationService();
	
	public void setActionServiceSendActionHandler(SendActionHandler sendActionHanlder);
	
	public void stopActionService();
	
	public void resetActionServiceSharedInstance();
	
	public boolean isActionServiceCreated();
	
	public void startActionService();
	
	public void postAction(Runnable runnable);
	
	public void downloadMyCardVerion();
	
	public void openMyCardActivity(String url,int platform);
	
	public void showInputFarmNameDialog(John farmKeeper);
	
	public void startNotificationService(long notifyInterval,long[] time,String[] content);
	
	public void stopNotificationService();
	
	public boolean isNeedReconnectAfterPause();
	
	public void resetNotiData();
	
	public void directToFacebookPage();
	
	public void askLeaveRating();
	
	public void networkConfirm(ConfirmInterface confirm, int gold, String string);
	
	public void releaseReference();
	
	public boolean isNetworkAvailable();

}
