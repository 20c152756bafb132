/*
 * Stand-in for the Google Mobile Ads banner (an ad service is not rebuilt here): an empty view
 * that takes the ad request and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        // The adSize and adUnitId attributes are not read here.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
