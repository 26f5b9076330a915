package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Stand-in for the StartApp cover banner (the SDK is not served by any registry): a plain bar
 * that says it is an ad.
 */
public class Cover extends TextView {

    public Cover(Context context) {
        super(context);
        // Fixed text stands in for content, where the real banner loads an ad itself.
        setText(StartAppSDK.adLabel());
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }
}
