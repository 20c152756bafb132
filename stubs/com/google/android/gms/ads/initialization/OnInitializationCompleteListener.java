/*
 * Stand-in for the Google Mobile Ads OnInitializationCompleteListener (see AdView).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
