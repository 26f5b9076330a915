/*
 * Runs SplashActivity under Robolectric with controlUrl pointed at a ConfigHost and hpk preset to
 * old as a sentinel, so any value other than old means a fetch succeeded and overwrote the
 * settings. The tests cover the splash's own setup and its two-second hand-off to MainActivity.
 * They also cover a fetch that sets every AppConfig and AdManager value, and bad or offline
 * fetches that change nothing.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;
import com.telrozo.rere.ui.MainActivity;
import com.telrozo.rere.ui.SplashActivity;
import com.trq.psdua.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import adapter.ViewPagerAdapter;
import ads.AdManager;
import confighost.ConfigHost;
import core.AppConfig;
import fragment.ContentListFragment;
import spinner.LoadingDrawable;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private ConfigHost host;

    @Before
    public void startHost() throws Exception {
        host = new ConfigHost();
        AppConfig.controlUrl = host.url("CONTROL.json");
        AppConfig.hpk = "old";
    }

    @After
    public void stopHost() {
        host.close();
    }

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        // A 404 makes the fetch leave the defaults, so hpk stays old for the last check.
        host.answer("CONTROL.json", 404, "");
        // A stored pilih of 3 under pilihan must show up as SplashActivity.savedSelection.
        RuntimeEnvironment.getApplication().getSharedPreferences("pilihan", 0).edit().putInt("pilih", 3).commit();
        // Cleared so that the non-null check below proves the splash itself initialised OneSignal.
        ReflectionHelpers.setStaticField(OneSignal.class, "appContext", null);
        // Only create runs, so the checks see the state right after onCreate and the timer can be
        // stepped by hand.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        ProgressBar progress = splash.findViewById(R.id.entry_activity_progress);
        assertTrue(progress.getIndeterminateDrawable() instanceof LoadingDrawable);
        assertEquals(3, SplashActivity.savedSelection);
        assertNotNull(ReflectionHelpers.getStaticField(OneSignal.class, "appContext"));

        // At 1999 ms nothing has started; one more millisecond reaches 2000, at which point
        // MainActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(0) instanceof ContentListFragment);
        // One child in the ad area and hpk still old show that, with the fetch refused,
        // MainActivity is built from the defaults.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.iklan)).getChildCount());
        assertEquals("old", ((TextView) main.findViewById(R.id.txthpk)).getText().toString());
    }

    @Test
    public void fetchedConfigSetsEveryValue() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls until the fetch replaces the old sentinel; every value checked below comes from
        // the served CONTROL.json.
        Wait.until(() -> !AppConfig.hpk.equals("old"), 5000);
        assertEquals(host.url("tab1.json"), AppConfig.tab1Json);
        assertEquals("Packs", AppConfig.tab1Title);
        assertEquals(2, AppConfig.tab1Column);
        assertEquals("on", AppConfig.status);
        assertEquals(host.url("update"), AppConfig.redirectLink);
        assertEquals("A new version is out.", AppConfig.updateDescription);
        // A latestVersion of 1 equals the default currentVersion, so the fetched config asks for
        // no update.
        assertEquals(1, AppConfig.latestVersion);
        assertEquals(host.url("privacy"), AppConfig.moreAppUrl);
        assertEquals("Tap a pack to open it.", AppConfig.hpk);
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdManager.interAdmob);
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdManager.bannerAdmob);
        assertEquals("1234567", AdManager.unityGameId);
        assertEquals("satu", AdManager.adControl);
        assertEquals("video", AdManager.adUnitId);
        assertEquals("200000000", AdManager.startAppId);
        assertTrue(AdManager.testMode);
    }

    @Test
    public void badAnswersLeaveValuesAndOfflineFetchesNothing() throws Exception {
        // First truncated JSON with a 200 status, then well-formed JSON with a 500 status: both
        // reach the host, counted as requests 1 and 2, and neither changes hpk.
        host.answer("CONTROL.json", 200, "{\"Iklan\": [ {\"tab1json\": ");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> host.requests.get() == 1, 5000);
        host.answer("CONTROL.json", 500, "{\"Iklan\": []}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> host.requests.get() == 2, 5000);
        // Extra time so that a late response handler would have run before hpk is checked.
        Wait.until(() -> false, 300);
        assertEquals("old", AppConfig.hpk);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash skips the fetch, so the request count stays at 2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> false, 300);
        assertEquals(2, host.requests.get());
    }
}
