/*
 * Unlike AppLovin MAX, every shown ad completes and rewards 1.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

/** Stand-in for AppLovin MAX's rewarded ad: once shown, it starts, completes and rewards 1. */
public class MaxRewardedAd extends MaxInterstitialAd {

	private MaxRewardedAd(String adUnitId, Activity activity) {
		super(adUnitId, activity);
	}

	public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		return new MaxRewardedAd(adUnitId, activity);
	}

	@Override
	protected void onShown() {
		MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
		rewardedListener.onRewardedVideoStarted(this);
		rewardedListener.onRewardedVideoCompleted(this);
		rewardedListener.onUserRewarded(this, () -> 1);
	}
}
