package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's start (the SDK is not served by any registry): it keeps the
 * app id and the test-ads flag; there is no ad server behind it.
 */
public final class StartAppSDK {

    static String appId;
    static boolean testAds;

    public static void init(Context context, String appId) {
        // Only stores the id and ignores the context, where the real init sets the SDK up with it.
        StartAppSDK.appId = appId;
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAds = enabled;
    }

    /** What the stand-in's ads show. */
    public static String adLabel() {
        return (testAds ? "Test ad" : "Ad") + " (StartApp " + appId + ")";
    }

    private StartAppSDK() {
    }
}
