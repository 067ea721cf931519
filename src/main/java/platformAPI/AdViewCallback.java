package platformAPI;

/**
 * Tells the caller whether a video ad was watched to the end.
 */
public interface AdViewCallback {
	/**start video.<br>
	 * completed-start the video completed,true or false*/
	public void onVideoView(boolean completed);
}
