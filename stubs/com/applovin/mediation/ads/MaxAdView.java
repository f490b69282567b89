/*
 * Unlike AppLovin MAX, nothing is fetched, and empty ad unit ids fail with -1.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** Stand-in for AppLovin MAX's banner: a view that loads unless its ad unit id is empty. */
public class MaxAdView extends View implements MaxAd {
	private final String adUnitId;
	private MaxAdViewAdListener listener;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
		this.adUnitId = adUnitId;
		setOnClickListener(view -> listener.onAdClicked(this));
	}

	public void setListener(MaxAdViewAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(adUnitId)) {
				listener.onAdLoadFailed(adUnitId, -1);
			} else {
				listener.onAdLoaded(this);
			}
		});
	}

	public void destroy() {}
}
