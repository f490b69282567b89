package com.applovin.mediation;

/** Stand-in for AppLovin MAX: what a banner reports. */
public interface MaxAdViewAdListener extends MaxAdListener {
	void onAdExpanded(MaxAd ad);

	void onAdCollapsed(MaxAd ad);
}
