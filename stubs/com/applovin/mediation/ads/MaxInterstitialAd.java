/*
 * Unlike AppLovin MAX, nothing is fetched or drawn: showing posts displayed then hidden at once.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** Stand-in for AppLovin MAX's interstitial: loads unless its ad unit id is empty; shown, it hides. */
public class MaxInterstitialAd implements MaxAd {
	private final String adUnitId;
	private boolean ready;
	protected MaxAdListener listener;
	protected final Handler handler = new Handler(Looper.getMainLooper());

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd() {
		handler.post(() -> {
			ready = !TextUtils.isEmpty(adUnitId);
			if (ready) {
				listener.onAdLoaded(this);
			} else {
				listener.onAdLoadFailed(adUnitId, -1);
			}
		});
	}

	public void showAd() {
		if (!ready) {
			handler.post(() -> listener.onAdDisplayFailed(this, -1));
			return;
		}
		ready = false;
		handler.post(() -> {
			listener.onAdDisplayed(this);
			onShown();
			listener.onAdHidden(this);
		});
	}

	protected void onShown() {}
}
