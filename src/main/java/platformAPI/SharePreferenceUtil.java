package platformAPI;

/**
 * Typed key-value storage in the platform's shared preferences. Each type has its own getter and
 * editor, so a key should be read back with the type it was written with. The one-argument getters
 * take no default, so a missing key returns whatever the platform returns.
 */
public interface SharePreferenceUtil {
	
	/**get share preference value*/
	public int getSharePreferencesIntValue(String key);
	
	/**get share preference value*/
	public long getSharePreferencesLongValue(String key);
	
	/**get share preference value*/
	public String getSharePreferencesStringValue(String key);
	
	/**get share preference value*/
	public boolean getSharePreferenceBooleanValue(String key);
	
	/**get share preference value
	 * @param key----the key string
	 * @param defaultValue----the default value if key do not exist
	 * @return the value in share preference*/
	public boolean getSharePreferenceBooleanValue(String key,boolean defaultValue);
	
	/**edit the value of share preference
	 * @param key the key used in sharereference
	 * @param data the data contain in key*/
	public void editSharePreferences(String key,boolean data);
	
	/**edit the value of share preference
	 * @param key the key used in sharereference
	 * @param data the data contain in key*/
	public void editSharePreferences(String key,long data);
	
	/**edit the value of share preference
	 * @param key the key used in sharereference
	 * @param data the data contain in key*/
	public void editSharePreferences(String key,int data);

	/**edit the value of share preference
	 * @param key the key used in sharereference
	 * @param data the data contain in key*/
	public void editSharePreferences(String key,String data);	

}
