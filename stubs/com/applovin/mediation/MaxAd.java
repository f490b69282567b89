package com.applovin.mediation;

/** Stand-in for AppLovin MAX: a loaded ad. */
public interface MaxAd {}
