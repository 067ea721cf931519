// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
