package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK: consent applies in the EU and EEA. */
public class AppLovinSdkConfiguration {
	private static final String EEA_COUNTRIES = "AT BE BG CY CZ DE DK EE ES FI FR GR HR HU IE IS IT LI LT LU LV MT NL NO PL PT RO SE SI SK";

	public enum ConsentDialogState { APPLIES, DOES_NOT_APPLY }

	private final ConsentDialogState consentDialogState;

	AppLovinSdkConfiguration(Context context) {
		// Uses device locale; AppLovin's real SDK decides this by user geography instead.
		String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
		consentDialogState = country.length() == 2 && EEA_COUNTRIES.contains(country) ? ConsentDialogState.APPLIES : ConsentDialogState.DOES_NOT_APPLY;
	}

	public ConsentDialogState getConsentDialogState() {
		return consentDialogState;
	}
}
