// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
