/*
 * Stand-in for Google Mobile Ads' banner view (not served on Maven Central), for the members this
 * app calls. An ad service is not rebuilt here: loading finishes at once with no network, and the
 * banner shows a plain placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView here, unlike the real AdView, which is a ViewGroup.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight(50);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        Log.i("AdView", "banner loaded (stand-in)");
    }
}
