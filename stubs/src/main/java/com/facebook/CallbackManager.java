// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook;

import android.content.Intent;

/** Hands activity results on to the SDK's screens; none are opened here, so none are handled. */
public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
