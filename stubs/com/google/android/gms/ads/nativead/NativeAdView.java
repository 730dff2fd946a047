// Stand-in for the mobile ads native ad view: a plain frame holding the ad's own views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only stores the ad in this stub, unlike the library, which also tracks clicks and
        // impressions on its views.
        this.nativeAd = nativeAd;
    }
}
