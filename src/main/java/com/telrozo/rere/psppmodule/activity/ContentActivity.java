/*
 * Shows one content item passed in the launching Intent: an image loaded with Glide, a title, and
 * a button that opens the item's URL in a Custom Tab with a red toolbar. Each time the activity is
 * created, it reads and increments a visit counter in private preferences, and on odd counts it
 * calls one of two AdManager interstitial methods, chosen by adMode. It then adds either an
 * AdManager banner or a Cover view to the iklan container. The URL extra is kept in a field so the
 * click listener can read it later.
 */
package com.telrozo.rere.psppmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.startapp.sdk.ads.banner.Cover;
import com.trq.psdua.R;

import ads.AdManager;

import banner.BannerView;

public class ContentActivity extends Activity {

    private String title;
    private String contentUrl;
    /**
     * Copied from AdManager.adControl when the class is initialized, so it holds whatever value
     * adControl had at that moment and does not follow later assignments.
     */
    public static String adMode = AdManager.adControl;
    private SharedPreferences prefs;
    int position;


    private void openCustomTab(String url) {
        // Create a custom tabs intent builder with default parameters.
        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();

        // Customize the UI before building the intent.
        customTabsIntentBuilder.setToolbarColor(Color.parseColor("#FF0000"));
        CustomTabsIntent intent = customTabsIntentBuilder.build();

        // Tell the opened page which app sent the user.
        intent.intent.putExtra(
                Intent.EXTRA_REFERRER_NAME,
                "android-app://" + getPackageName());

        // Launch the uri with the custom tab.
        intent.launchUrl(this, Uri.parse(url));


    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_content);

        // The counter lives in its own private preferences file, so it persists across launches
        // and counts every onCreate, including re-creation after a configuration change.
        prefs = getSharedPreferences("YourActivityPref", Context.MODE_PRIVATE);
        int visitCount = prefs.getInt("visitCount", 0);
        // The check uses the count from before this creation. Starting from an empty file, the
        // stored values are 0, 1, 2 and so on, so the interstitial call happens on the 2nd, 4th
        // and later even-numbered creations.
        if (visitCount % 2 != 0) {
            if (adMode.equals("satu")) {
                AdManager.showPrimaryInterstitial(this);
            } else {
                AdManager.showSecondaryInterstitial(this);
            }
        }
        // Update visit count
        visitCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("visitCount", visitCount);
        // apply() writes asynchronously, and the next creation reads the in-memory value the
        // editor has already updated.
        editor.apply();


        // The equals call is made on adMode, so a null adControl at class initialization would
        // throw here.
        if (adMode.equals("satu")) {
            BannerView adView = AdManager.createBanner(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(adView);
        } else {
            AdManager.initSecondaryAds(this);
            Cover coverAd = new Cover(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(coverAd);
        }

        // Missing extras leave position at 0 and the string fields null. Only the title is
        // null-checked; the image URL goes to Glide as it is.
        Intent intent = getIntent();
        position = intent.getIntExtra("posisi", 0);
        contentUrl = intent.getStringExtra("url_content");
        title = intent.getStringExtra("judul");
        String imageUrl = intent.getStringExtra("mbar");
        ImageView gambar1 = findViewById(R.id.image1);
        Glide.with(this).load(imageUrl).into(gambar1);
        if (title != null) {
            TextView text1 = findViewById(R.id.text1);
            text1.setText(title);
        }

        Button button = findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads contentUrl at click time, so it uses the value stored from the launching
                // Intent.
                openCustomTab(contentUrl);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
