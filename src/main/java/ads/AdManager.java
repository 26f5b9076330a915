/*
 * Holds the ad settings as mutable statics, which the remote config overwrites, and wraps the two
 * ad SDKs behind static calls. On the primary path, initPrimaryAds creates and loads the single
 * shared interstitial, and showPrimaryInterstitial shows it once it has loaded. createBanner
 * builds a loaded banner on its own. On the secondary path, the calls set the test-ad flag from
 * testMode, start that SDK with startAppId and show an interstitial through it.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import banner.BannerView;

/**
 * The ad settings that the remote config sets, and the calls that show the ads. "satu" in
 * adControl picks the primary network (AdMob); any other value the secondary one (StartApp).
 */
public final class AdManager {

    public static String adControl = "satu";
    public static String interAdmob = "ca-app-pub-3940256099942544/1033173712";
    public static String bannerAdmob = "ca-app-pub-3940256099942544/6300978111";
    public static String startAppId = "";
    public static boolean testMode = false;
    public static String unityGameId = "";
    public static String adUnitId = "";

    /**
     * Shared by the init and show calls; it stays null until initPrimaryAds runs, which the null
     * check in showPrimaryInterstitial allows for.
     */
    private static InterstitialAd interstitialAd;

    /** Starts AdMob and loads an interstitial for interAdmob. */
    public static void initPrimaryAds(Context context) {
        MobileAds.initialize(context);
        interstitialAd = new InterstitialAd(context);
        // interAdmob is read at this moment, so a value set after initPrimaryAds only takes effect
        // on the next call to it.
        interstitialAd.setAdUnitId(interAdmob);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static BannerView createBanner(Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdmob);
        adView.loadAd(new AdRequest.Builder().build());
        // The loaded AdView is wrapped so callers get a plain view they can add to a layout.
        return new BannerView(context, adView);
    }

    /** Shows the interstitial once it has loaded; before that, nothing. */
    public static void showPrimaryInterstitial(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void prepareSecondaryAds() {
        StartAppSDK.setTestAdsEnabled(testMode);
    }

    public static void initSecondaryAds(Context context) {
        StartAppSDK.init(context, startAppId);
    }

    public static void showSecondaryInterstitial(Context context) {
        StartAppAd.showAd(context);
    }

    private AdManager() {
    }
}
