/*
 * Ad playback contract: initialise with the platform and, optionally, app, reward and server ids.
 * Forward lifecycle events, check whether an ad is available, then play.
 */
package platformAPI;

public interface AdUtil {
	
	public void init(int platformUsedNow,String androidAppId,String iosAppId,String rewardId,String serverUrl);
	
	public void init(int platformUsedNow);
	
	public void onResume();
	
	public void onPause();
	
	public void onStop();
	
	public void onDestory();
	
	public void play(String placementId,String messageId,int nForm,String userId);
	
	public int getAdType();
	
	public boolean hasAdToPlay(String placementId);
}
