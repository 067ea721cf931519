// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
