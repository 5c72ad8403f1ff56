// Stand-in for the AdMob and Facebook banner views: ad services are not rebuilt here. It loads nothing and shows a
// solid placeholder with the word "Ad", the network and whether the ad was asked for personalised.
package com.DorvoLor.stubs;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class BannerAdView extends TextView {

    public BannerAdView(Context context, String network, boolean personalized) {
        super(context);
        setText("Ad: " + network + (personalized ? ", personalised" : ", not personalised"));
        setBackgroundColor(Color.LTGRAY);
    }
}
