/*
 * Starts SplashActivity with controlUrl pointed at a ConfigHost, then lets its fetch and its
 * delayed start run. It builds whichever activity the splash started, from that same intent, walks
 * the resulting view tree and prints what is visible. The try-with-resources closes the host when
 * done.
 */
package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telrozo.rere.ui.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import confighost.ConfigHost;
import core.AppConfig;

/**
 * Starts the app as its launcher does, against the stand-in host, and prints what the screen
 * that comes up shows. Not a test: run it with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        try (ConfigHost host = new ConfigHost()) {
            AppConfig.controlUrl = host.url("CONTROL.json");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Gives the asynchronous fetch a second of real time before the main looper is
            // advanced.
            Wait.until(() -> false, 1000);
            // Advances the looper clock two seconds so the splash's delayed start fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is taken from the started intent rather than named here, so the printout
            // follows wherever the splash goes.
            Activity screen = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            Wait.until(() -> false, 2000);
            System.out.println("Activity: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Hidden views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        // A grid prints its adapter items instead of its child views, so items scrolled off screen
        // are listed too.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getCount(); i++) {
                JSONObject item = (JSONObject) grid.getItemAtPosition(i);
                System.out.println("List item: " + item.optString("judul") + " -> " + item.optString("url_content"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
