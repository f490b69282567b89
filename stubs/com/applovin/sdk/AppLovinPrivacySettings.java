package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the AppLovin SDK: keeps the user's consent in shared preferences. */
public class AppLovinPrivacySettings {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
	}

	public static void setHasUserConsent(boolean hasUserConsent, Context context) {
		preferences(context).edit().putBoolean("consent", hasUserConsent).apply();
	}

	public static boolean hasUserConsent(Context context) {
		return preferences(context).getBoolean("consent", false);
	}
}
