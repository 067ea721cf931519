// Stand-in for the AdColony SDK (com.jirbo.adcolony), written for this project: no ad is ever available.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
