package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not served here): what a banner reports. */
public interface MaxAdViewAdListener extends MaxAdListener {
	void onAdExpanded(MaxAd ad);

	void onAdCollapsed(MaxAd ad);
}
