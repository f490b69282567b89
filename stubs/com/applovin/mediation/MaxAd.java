package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not served here): a loaded ad. */
public interface MaxAd {}
