/*
 * Runs the main screen under Robolectric, with AppConfig.tab1Json pointed at a ConfigHost before
 * each test so the first page fetches its list from there. The tests check several things: that
 * the first page shows the fetched items in the configured columns, and that a click carries the
 * item's fields to ContentActivity and on to a custom tab. They also check that a truncated list
 * leaves the grid empty, and that ContentActivity shows its dialog on every second creation.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.rere.psppmodule.activity.ContentActivity;
import com.telrozo.rere.ui.MainActivity;
import com.trq.psdua.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import confighost.ConfigHost;
import core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private ConfigHost host;

    @Before
    public void startHost() throws Exception {
        host = new ConfigHost();
        // Set before any activity is built, since the fragment reads the URL when it creates its
        // view.
        AppConfig.tab1Json = host.url("tab1.json");
    }

    @After
    public void stopHost() {
        host.close();
    }

    private GridView listPage(MainActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The first page's root view is the GridView that ContentListFragment returns.
        GridView grid = (GridView) pager.getChildAt(0);
        // Polls until a request has reached the host and the adapter has items, since fetching and
        // parsing happen asynchronously.
        Wait.until(() -> host.requests.get() > 0 && grid.getCount() > 0, 5000);
        return grid;
    }

    @Test
    public void listShowsItemsAndOpensContent() throws Exception {
        AppConfig.tab1Column = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = listPage(main);
        // The served list holds three items; the column count comes from tab1Column set above, not
        // from the list.
        assertEquals(3, grid.getCount());
        assertEquals(3, grid.getNumColumns());

        // Position 1 is the second item, so posisi is 1 and the extras carry that item's fields.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("posisi", -1));
        assertEquals("Second pack", open.getStringExtra("judul"));
        assertEquals(host.url("mbar.png"), open.getStringExtra("mbar"));
        assertEquals(host.url("pack/2"), open.getStringExtra("url_content"));

        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        assertEquals("Second pack", ((TextView) page.findViewById(R.id.text1)).getText().toString());
        page.findViewById(R.id.button1).performClick();
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(host.url("pack/2"), tab.getDataString());
        assertEquals(Color.RED, tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals("android-app://com.trq.psdua", tab.getStringExtra(Intent.EXTRA_REFERRER_NAME));
    }

    @Test
    public void badListLeavesGridEmpty() throws Exception {
        // A truncated JSON array: the first object is complete but the array never closes, so
        // showItems catches the error and adds nothing.
        host.answer("tab1.json", 200, "[{\"judul\": \"Half\"}, ");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = listPage(main);
        // A never-true condition just lets 300 ms pass, giving a late parse the chance to add
        // items before the count is checked.
        Wait.until(() -> false, 300);
        assertEquals(0, grid.getCount());
    }

    @Test
    public void interstitialOnEverySecondVisit() {
        ContentActivity.adMode = "dua";
        for (int visit = 1; visit <= 4; visit++) {
            ShadowAlertDialog.reset();
            // Each visit builds a fresh activity, yet only visits 2 and 4 show a dialog, so the
            // alternation rests on a count that survives between instances.
            Robolectric.buildActivity(ContentActivity.class).setup();
            if (visit % 2 == 0) {
                assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            } else {
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            }
        }
    }
}
