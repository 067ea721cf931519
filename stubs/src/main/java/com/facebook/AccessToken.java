// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook;

/** The logged-in user's token; there is none here. */
public class AccessToken {
	private final String token;

	AccessToken(String token) {
		this.token = token;
	}

	public static AccessToken getCurrentAccessToken() {
		return null;
	}

	public String getToken() {
		return token;
	}
}
