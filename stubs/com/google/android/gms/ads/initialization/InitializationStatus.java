/*
 * Stand-in for the Google Mobile Ads InitializationStatus (see AdView).
 */
package com.google.android.gms.ads.initialization;

/**
 * Reports no adapter states, unlike the library's status.
 */
public class InitializationStatus {
}
