/*
 * Builds MainActivity under Robolectric, with AppConfig values and the static adMode fields set
 * per test. It then checks the screen's behaviour through clicks, started intents, shown dialogs
 * and vibration read from Robolectric shadows. The areas covered are the ad area, update and exit
 * dialogs, buttons and floating options, the keyboard card, the storage permission and the options
 * menu. restore resets the static values a test may change, since they outlive each activity.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.startapp.sdk.ads.banner.Cover;
import com.telrozo.rere.ui.MainActivity;
import com.telrozo.rere.ui.Tutorial;
import com.trq.psdua.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import banner.BannerView;
import core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The link the share text and the exit dialog's rate button are expected to carry, which
     * differs from the plain store link the rate menu opens.
     */
    private static final String STORE = "https://play.app.goo.gl/?link=http://play.google.com/store/apps/details?id=com.trq.psdua";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        // Statics outlive the activity, so without this reset a later test would see a pending
        // update, another menu mode or another ad mode.
        AppConfig.latestVersion = AppConfig.currentVersion;
        AppConfig.menuMode = "0";
        MainActivity.adMode = "satu";
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent clicked(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Returns the intent the click started, or null when the click started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void adAreaFollowsModeAndConsentFormIsShown() {
        MainActivity.adMode = "satu";
        MainActivity main = start();
        // In mode satu the ad area's first child is the BannerView from AdManager; in mode dua it
        // is the Cover from the secondary SDK.
        assertTrue(((LinearLayout) main.findViewById(R.id.iklan)).getChildAt(0) instanceof BannerView);
        // consentForm is a private field, so it is read through reflection.
        assertNotNull(ReflectionHelpers.getField(main, "consentForm"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        MainActivity.adMode = "dua";
        main = start();
        assertTrue(((LinearLayout) main.findViewById(R.id.iklan)).getChildAt(0) instanceof Cover);
    }

    /** The consent form shows over it, so it is looked up among all shown dialogs. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionAsksForUpdate() {
        start();
        // With the defaults, latestVersion equals currentVersion, so no update dialog appears.
        assertNull(updateDialog());
        AppConfig.latestVersion = AppConfig.currentVersion + 1;
        AppConfig.redirectLink = "https://example.com/update";
        MainActivity main = start();
        AlertDialog dialog = updateDialog();
        // The dialog is not cancelable, so the only way out is its button, which opens
        // redirectLink once the main looper runs.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so that any work the click posted has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/update", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tutorialAndEmulatorButtons() {
        MainActivity.adMode = "dua";
        Intent tutorial = clicked(start(), R.id.bt1);
        assertEquals(Tutorial.class.getName(), tutorial.getComponent().getClassName());
        Tutorial.adMode = "dua";
        // Both visits show a dialog, so in mode dua the tutorial shows one on every creation.
        for (int visit = 0; visit < 2; visit++) {
            ShadowAlertDialog.reset();
            Tutorial page = Robolectric.buildActivity(Tutorial.class, tutorial).setup().get();
            assertEquals("file:///android_asset/tutorial.html",
                    shadowOf((WebView) page.findViewById(R.id.tutorial)).getLastLoadedUrl());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.example.emulatroid",
                clicked(start(), R.id.bt2).getDataString());
    }

    @Test
    public void fabOptionsVibrateAndAct() {
        MainActivity main = start();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Intent email = clicked(main, R.id.fabemail);
        // The email option vibrates for 15 ms and the warning option for 5 ms, each measured after
        // its own click.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        // The started intent is a chooser wrapping the real ACTION_SEND, which is read from
        // EXTRA_INTENT; its selector limits it to mailto handlers.
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertEquals("market://details?id=com.trq.psdua", clicked(main, R.id.fabfavourite).getDataString());
        Intent share = clicked(main, R.id.fabshare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.fabwarning).performClick();
        assertEquals(5, shadowOf(vibrator).getMilliseconds());
        Dialog warning = ShadowDialog.getLatestDialog();
        // This is the positive button of a CustomDialog: its listener shows the toast, then the
        // dialog dismisses itself, as the last two checks confirm.
        warning.findViewById(R.id.dialog_positive).performClick();
        assertEquals("THANKS!", ShadowToast.getTextOfLatestToast());
        assertFalse(warning.isShowing());
    }

    @Test
    public void keyboardCardOpensSettingsUntilKeyboardIsEnabled() {
        // Granted first so that the storage permission request does not take the place of the
        // settings intent in getNextStartedActivityForResult.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        main.findViewById(R.id.cdkey).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Once this package's input method is listed as enabled, the theme button starts nothing
        // for result.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.trq.psdua", "com.trq.psdua.Keyboard", "Keyboard", null)));
        main.findViewById(R.id.bttheme).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void storagePermissionAskedAndRationaleCancelFinishes() {
        // Without the storage permission, start asks for it with request code 1002.
        assertEquals(1002, shadowOf(start()).getNextStartedActivityForResult().requestCode);
        // With a rationale due, start shows a dialog instead, and its negative button finishes the
        // activity once the looper runs.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsExitDialogWhoseRateOpensStore() {
        MainActivity main = start();
        // Back shows a CustomDialog instead of closing, and its positive button opens STORE.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void menusByMode() {
        AppConfig.moreAppUrl = "https://example.com/privacy";
        // Menu modes 1 and 0 give the same three items with the same targets, and the privacy item
        // opens moreAppUrl.
        for (String mode : new String[]{"1", "0"}) {
            AppConfig.menuMode = mode;
            MainActivity main = start();
            Menu menu = new RoboMenu(main);
            main.onCreateOptionsMenu(menu);
            assertEquals(3, menu.size());
            shadowOf(main).clickMenuItem(R.id.menu_share);
            assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
            shadowOf(main).clickMenuItem(R.id.menu_rate);
            assertEquals("https://play.google.com/store/apps/details?id=com.trq.psdua",
                    shadowOf(main).getNextStartedActivity().getDataString());
            shadowOf(main).clickMenuItem(R.id.menu_privacy);
            assertEquals(AppConfig.moreAppUrl, shadowOf(main).getNextStartedActivity().getDataString());
        }
        // Mode 2 gives no menu items at all.
        AppConfig.menuMode = "2";
        Menu menu = new RoboMenu(app);
        start().onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
    }
}
