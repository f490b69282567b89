package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the AppLovin SDK (an ad service, not served here): keeps the user's consent in shared preferences. */
public class AppLovinPrivacySettings {
	private static final String KEY = "has_user_consent";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
	}

	public static void setHasUserConsent(boolean hasUserConsent, Context context) {
		preferences(context).edit().putBoolean(KEY, hasUserConsent).apply();
	}

	public static boolean hasUserConsent(Context context) {
		return preferences(context).getBoolean(KEY, false);
	}
}
