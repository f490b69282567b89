package com.applovin.mediation;

/** Stand-in for AppLovin MAX: what a rewarded ad reports. */
public interface MaxRewardedAdListener extends MaxAdListener {
	void onRewardedVideoStarted(MaxAd ad);

	void onRewardedVideoCompleted(MaxAd ad);

	void onUserRewarded(MaxAd ad, MaxReward reward);
}
