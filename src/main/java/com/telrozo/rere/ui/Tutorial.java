/*
 * Tutorial screen. It sets its layout, adds a BannerView or a Cover view to the iklan container
 * depending on adMode, and calls the matching interstitial method right away, so the ad call
 * happens every time the screen opens. It then loads the bundled tutorial.html from the app's
 * assets into the WebView.
 */
package com.telrozo.rere.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.startapp.sdk.ads.banner.Cover;
import com.trq.psdua.R;

import ads.AdManager;

import banner.BannerView;

import core.BaseActivity;

public class Tutorial extends BaseActivity {
    /**
     * Copied from AdManager.adControl when the class is initialized, so later changes to adControl
     * are not seen here.
     */
    public static String adMode = AdManager.adControl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        if (adMode.equals("satu")) {
            AdManager.initPrimaryAds(this);
            BannerView adView = AdManager.createBanner(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(adView);
            AdManager.showPrimaryInterstitial(this);
        } else {
            AdManager.prepareSecondaryAds();
            AdManager.initSecondaryAds(this);
            Cover coverAd = new Cover(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(coverAd);
            AdManager.showSecondaryInterstitial(this);
        }

        WebView webview = findViewById(R.id.tutorial);
        webview.loadUrl("file:///android_asset/tutorial.html");

    }
}
