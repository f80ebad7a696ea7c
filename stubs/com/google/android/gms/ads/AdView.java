// Stand-in for Google Mobile Ads' banner view (the ad service is not to be had here): an empty
// view that can stand in a layout and, holding no ad, takes no room; loadAd never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
