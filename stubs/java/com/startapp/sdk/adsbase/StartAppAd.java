package com.startapp.sdk.adsbase;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the StartApp interstitial (the SDK is not served by any registry): a dialog that
 * says it is an ad.
 */
public final class StartAppAd {

    /**
     * Shows a dialog at once, where the real call shows an interstitial ad it has loaded.
     */
    public static void showAd(Context context) {
        new AlertDialog.Builder(context).setMessage(StartAppSDK.adLabel())
                .setPositiveButton("Close", null).show();
    }

    private StartAppAd() {
    }
}
