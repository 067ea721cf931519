// Stand-in for AWS Mobile Analytics (com.amazonaws.mobileconnectors.amazonmobileanalytics), written for this project: records nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class SessionClient {
	public void resumeSession() {
	}

	public void pauseSession() {
	}
}
