package com.google.android.gms.common;

/** Stand-in for Google Play services: exists for the callers' catch clauses. */
public class GooglePlayServicesRepairableException extends Exception {}
