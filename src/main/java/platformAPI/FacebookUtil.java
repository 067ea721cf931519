package platformAPI;

/**
 * Platform bridge for Facebook login, logout, session token and the request and feed dialogs.
 */
public interface FacebookUtil {
	/**obtain the facebook session token, called when user logged
	 * @return the session token.null if no user logged in*/
	public String getSessionToken();
	
	/**login into a facebook id*/
	public void login();
	
	public void releaseRefence();
	
	public boolean isLoggedIn();
	
	public void logout();
	
	public void publishAppRequestDialog(String message);
	
	public void publishFeedDialog(String name,String caption);
	

}
