/*
 * Tests the first launch: the data folders, the seed files, the tbl_pkg table and the intro pager.
 * On later launches the intro stays hidden. The close button and the last next both end the intro
 * and start SetupActivity, and an intro page keeps its look when the activity is recreated.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before launch, so that the assertTrue below proves the first launch set it.
        MainActivity.newInstall = false;
        server = ContentServer.start(8085);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Folders, seed files, tbl_pkg; intro with next / close on the first launch only.
    @Test
    public void firstLaunchSeedsAndShowsIntroOnce() throws Exception {
        MainActivity main = Host.launchMain(null).get();
        String base = NetworkUtils.getDataDir(main);
        String data = base + main.getString(R.string.data_folder);
        for (String dir : new String[]{"videos_folder", "images_folder", "texts_folder"}) {
            assertTrue(dir, new File(base, dir).isDirectory());
        }
        // Both seed files start at "0".
        assertEquals("0", read(new File(data, "main_setting")));
        assertEquals("0", read(new File(data, "main_score")));
        Cursor c = MainActivity.database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"tbl_pkg"});
        assertEquals(1, c.getCount());
        c.close();
        assertTrue(MainActivity.newInstall);

        View intro = main.findViewById(R.id.splash_screen);
        ViewPager pager = main.findViewById(R.id.splash_pager);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // The intro opens on page index 4, and each next moves one page lower; next on page 0 ends
        // the intro.
        assertEquals(4, pager.getCurrentItem());
        for (int page = 3; page >= 0; page--) {
            main.findViewById(R.id.splash_next).performClick();
            // Lets the page change posted to the main looper take effect before the current item
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
        }
        main.findViewById(R.id.splash_next).performClick();
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals(SetupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The second launch finds the data already seeded, so the intro stays hidden.
        MainActivity again = Host.launchMain(null).get();
        assertEquals(View.GONE, again.findViewById(R.id.splash_screen).getVisibility());
    }

    // The close button ends the intro at once and opens the setup guide.
    @Test
    public void introCloseOpensSetup() {
        MainActivity main = Host.launchMain(null).get();
        main.findViewById(R.id.splash_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.splash_screen).getVisibility());
        assertEquals(SetupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Rebuilt by the system, as on rotation, an intro page keeps its colour and picture.
    @Test
    public void introPageSurvivesRecreation() {
        ActivityController<MainActivity> main = Host.launchMain(null);
        main.recreate();
        View page = main.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.splash_pager + ":4").getView();
        assertEquals(Color.parseColor("#9c27b0"), ((ColorDrawable) page.getBackground()).getColor());
        assertNotNull(((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable());
    }

    /**
     * Reads the whole file as UTF-8 text.
     */
    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
