/*
 * Startup screen. It initializes the push SDK, restores a saved selection into a static field,
 * and, when a network is connected, fetches a remote JSON config with Volley that overwrites
 * static AppConfig and AdManager fields. Separately, a Handler starts MainActivity after 2000 ms
 * and finishes this screen. Nothing waits for the fetch, so its values reach only code that reads
 * them after the response arrives. onDestroy clears the Handler so a pending start is dropped if
 * the splash goes away early.
 */
package com.telrozo.rere.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.trq.psdua.R;

import java.util.Objects;

import ads.AdManager;

import core.AppConfig;
import core.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spinner.LoadingDrawable;

public class SplashActivity extends BaseActivity {
    /**
     * Loaded from key "pilih" in the "pilihan" preferences, with the current value as the default,
     * so the first run keeps 0.
     */
    public static int savedSelection = 0;

    /**
     * Kept in a field so onDestroy can remove the delayed start posted in onCreate.
     */
    private Handler handler;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and returns false; otherwise the network must be both
        // connected and available.
        return Objects.nonNull(activeNetworkInfo) && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    private void fetchControlConfig() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        StringRequest urlRequest = new StringRequest
                (
                        Request.Method.GET, AppConfig.controlUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                parseResponse(response);
                            }

                            public void parseResponse(String response) {
                                progressDialog.dismiss();
                                try {
                                    // Expects a top-level object with an "Iklan" array. Every
                                    // element writes the same static fields, so the last element
                                    // wins: with two elements, all values come from index 1. A
                                    // missing key or wrong type throws JSONException and stops the
                                    // loop, so fields written before the failing key keep their
                                    // new values and the rest keep their old ones.
                                    JSONArray iklan = new JSONObject(response).getJSONArray("Iklan");
                                    for (int i = 0; i < iklan.length(); i++) {
                                        JSONObject item = iklan.getJSONObject(i);
                                        AppConfig.tab1Json = item.getString("tab1json");
                                        AppConfig.tab1Title = item.getString("tab1title");
                                        AppConfig.tab1Column = item.getInt("tab1column");
                                        AppConfig.status = item.getString("status");
                                        AppConfig.redirectLink = item.getString("link_redirect");
                                        AppConfig.updateDescription = item.getString("deskripsi_update");
                                        AppConfig.latestVersion = item.getInt("version_json");
                                        AppConfig.moreAppUrl = item.getString("more_app");
                                        AppConfig.hpk = item.getString("hpk");
                                        AdManager.interAdmob = item.getString("InterAdmob");
                                        AdManager.bannerAdmob = item.getString("BannerAdmob");
                                        AdManager.unityGameId = item.getString("unityGameID");
                                        AdManager.adControl = item.getString("ControlAds");
                                        AdManager.adUnitId = item.getString("adUnitId");
                                        AdManager.startAppId = item.getString("startApp");
                                        AdManager.testMode = item.getBoolean("testMode");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );

        // Creates a new request queue for this one request.
        Volley.newRequestQueue(this).add(urlRequest);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Verbose logging goes to logcat, while visual log alerts are turned off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        setContentView(R.layout.activity_entry);

        SharedPreferences pref = getSharedPreferences("pilihan", Context.MODE_PRIVATE);
        savedSelection = pref.getInt("pilih", savedSelection);

        // Without a connection the fetch is skipped entirely, and AppConfig and AdManager keep
        // their defaults for this run.
        if (isNetworkAvailable()) {
            fetchControlConfig();
        }

        // Passing 0 for both animations removes the transition for this activity.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ProgressBar progressBar = findViewById(R.id.entry_activity_progress);
        LoadingDrawable doubleBounce = new LoadingDrawable();
        progressBar.setIndeterminateDrawable(doubleBounce);
        handler = new Handler();
        // After 2 seconds, MainActivity is started and this activity finishes with no transition
        // animation, whether or not the config response has arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
                SplashActivity.this.overridePendingTransition(0, 0);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends must not open the main screen.
        handler.removeCallbacksAndMessages(null);
    }
}
