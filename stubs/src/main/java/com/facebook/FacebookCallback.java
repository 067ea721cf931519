// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
