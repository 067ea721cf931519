// Stand-in for the AdColony SDK (com.jirbo.adcolony), written for this project: no ad is ever available.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
