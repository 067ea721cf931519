// Stand-in for the AdColony SDK (com.jirbo.adcolony), written for this project: no ad is ever available.
package com.jirbo.adcolony;

public class AdColonyAd {
	boolean shown = false;

	public boolean shown() {
		return shown;
	}
}
