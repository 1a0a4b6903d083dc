/*
 * Robolectric tests that launch MainActivity against a local ContentServer on port 8085 and
 * inspect the catalogue load through static fields of MainActivity and the fragments (loadError,
 * bannerEnabled, dataLoader, grids and lists). Static state outlives each test, so setUp resets
 * the flags before every launch and tearDown stops the server and clears the data property.
 * serveCatalogue serves an edited copy of the stub catalogue so that one test can break an item or
 * change the version. assertFailed and assertRows hold the shared checks for the offline state and
 * for the list tabs.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ContentServer server;

    @Before
    public void setUp() {
        // Both flags are static and persist between tests in the same JVM; starting bannerEnabled
        // at false lets the later assertTrue prove that the load turned it on.
        MainActivity.bannerEnabled = false;
        MainActivity.loadError = 0;
    }

    @After
    public void tearDown() {
        // serveCatalogue sets this property; clearing it keeps its temporary folder out of later
        // tests.
        System.clearProperty("server.data");
        // server stays null in a test that never starts one before it fails.
        if (server != null) server.stop();
    }

    // Home grids, slides, type tabs, update dialog and banner from the server's catalogue.
    @Test
    public void catalogueFillsHomeTabsAndDialogs() throws Exception {
        server = ContentServer.start(8085);
        MainActivity main = Host.launchMain(null).get();
        assertEquals(0, MainActivity.loadError);
        // Expected counts follow the stub catalogue's items: three in the first grid and one in
        // the second.
        assertEquals(3, ProductsFragment.firstGrid.getAdapter().getCount());
        assertEquals(1, ProductsFragment.secondGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, ProductsFragment.mainBox.getVisibility());
        assertEquals(View.GONE, ProductsFragment.progressBar.getVisibility());
        assertTrue(ProductsFragment.slideImageOne.hasOnClickListeners());
        assertTrue(ProductsFragment.slideImageThree.hasOnClickListeners());
        assertRows(RecentListFragment.listView, "ویدیو خنده", "ویدیو عاشقانه");
        assertRows(Part4ListFragment.listView, "استیکر گربه", "استیکر تولد");
        assertRows(Part5ListFragment.listView, "متن سلام", "متن تبریک");

        // Shown because the catalogue's version digits are higher than the installed versionCode
        // (see the next test).
        assertTrue(updateShown());
        assertTrue(MainActivity.bannerEnabled);
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_screen).getVisibility());
    }

    /**
     * Scans every dialog Robolectric recorded and counts only one that is still showing and has
     * the update title; dialogs without a header_text view give a null header and are skipped.
     */
    static boolean updateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView header = d.findViewById(R.id.header_text);
            if (d.isShowing() && header != null && header.getText().toString().equals("بروزرسانی برنامه")) return true;
        }
        return false;
    }

    /**
     * Checks visibility, then the exact count, then each title in order; the items must be
     * ListItem or the cast throws.
     */
    static void assertRows(ListView list, String... titles) {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((ListItem) list.getAdapter().getItem(i)).getTitle());
        }
    }

    // Only the digits of a version count, and the manifest's versionCode is the digits of its
    // versionName, so the catalogue's "1.0.2" asks for an update and the installed version does not.
    @Test
    public void updateDialogComparesVersionDigits() throws Exception {
        server = ContentServer.start(8085);
        Host.launchMain(null);
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // For example, a versionName of "1.0.2" loses its dots to "\\D" and becomes 102; the app's
        // stored code must match that number.
        assertEquals(Integer.parseInt(info.versionName.replaceAll("\\D", "")), MainActivity.appVersionCode);
        assertTrue(updateShown());
        // Frees port 8085 for the server that serveCatalogue starts.
        server.stop();

        // Clears the dialogs recorded from the first launch, whose update dialog would otherwise
        // satisfy updateShown.
        ShadowDialog.reset();
        // Serves the installed versionName in place of "1.0.2", so the digits are equal and no
        // update is offered.
        serveCatalogue("\"version\": \"1.0.2\"", "\"version\": \"" + info.versionName + "\"");
        Host.launchMain(null);
        assertEquals(0, MainActivity.loadError);
        assertFalse(updateShown());
    }

    // A load that finds no server shows the offline boxes; retry loads the catalogue.
    @Test
    public void failedLoadRetryLoads() throws Exception {
        // No server is running yet, so this first load must end in the failed state.
        Host.launchMain(null);
        assertFailed();

        server = ContentServer.start(8085);
        ((View) ProductsFragment.offlineBox.findViewById(R.id.refresh_cn)).performClick();
        // The retry runs a new DataLoadTask on a background executor, so the test polls its status
        // instead of asserting at once.
        assertTrue(Host.waitFor(() -> MainActivity.dataLoader.getStatus() == AsyncTask.Status.FINISHED));
        assertEquals(0, MainActivity.loadError);
        assertEquals(View.GONE, ProductsFragment.offlineBox.getVisibility());
        assertEquals(View.GONE, Part5ListFragment.connectionBox.getVisibility());
        assertEquals(3, ProductsFragment.firstGrid.getAdapter().getCount());
        assertEquals(2, RecentListFragment.listView.getAdapter().getCount());

        // Each tab's retry starts a new load once the last one has finished.
        for (View box : new View[]{RecentListFragment.offlineBox, Part4ListFragment.connectionBox, Part5ListFragment.connectionBox}) {
            // Remembering the finished loader makes the wait below require a new instance, not the
            // finished one from the previous round.
            DataLoadTask last = MainActivity.dataLoader;
            box.findViewById(R.id.refresh_cn).performClick();
            assertTrue(Host.waitFor(() -> MainActivity.dataLoader != last && MainActivity.dataLoader.getStatus() == AsyncTask.Status.FINISHED));
            assertEquals(0, MainActivity.loadError);
        }
    }

    // An older home screen destroyed after a newer one started leaves the newer one's
    // database and catalogue load alone.
    @Test
    public void olderHomeScreenLeavesNewerAlone() throws Exception {
        server = ContentServer.start(8085);
        // The older screen is paused and stopped but not destroyed, so both instances exist at
        // once.
        ActivityController<MainActivity> older = Host.launchMain(null).pause().stop();
        List<Runnable> held = new ArrayList<>();
        // Collects the newer screen's AsyncTasks without running them, so its load is still
        // pending while the older screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Restores normal scheduling so that tasks started from here on are not held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Destroying the older screen must not close the shared static database, clear
        // activityAlive or cancel the newer load.
        older.destroy();
        // The held tasks now run on the real thread pool, after the destroy, which is the order
        // under test.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        assertTrue(Host.waitFor(() -> MainActivity.dataLoader.getStatus() == AsyncTask.Status.FINISHED));
        assertTrue(MainActivity.database.isOpen());
        assertTrue(MainActivity.activityAlive);
        assertEquals(0, MainActivity.loadError);
        assertEquals(3, ProductsFragment.firstGrid.getAdapter().getCount());
    }

    // An item missing a key is a JSON error: loadError 1, offline boxes, no grids.
    @Test
    public void jsonErrorSetsFailureState() throws Exception {
        // Removing one item's "video" entry, key and trailing comma, keeps the JSON valid but
        // leaves that item missing a key.
        serveCatalogue("\"video\": \"teekehfile/preview_2.mp4\", ", "");
        Host.launchMain(null);
        assertFailed();
        assertEquals(View.GONE, ProductsFragment.progressBar.getVisibility());
        assertEquals(View.GONE, ProductsFragment.mainBox.getVisibility());
        assertFalse(MainActivity.bannerEnabled);
        assertFalse(updateShown());
    }

    /**
     * String.replace changes every occurrence of from; if from is absent, the catalogue is served
     * unchanged.
     */
    void serveCatalogue(String from, String to) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/catalogue.json")), StandardCharsets.UTF_8);
        File dir = tmp.getRoot();
        Files.write(new File(dir, "catalogue.json").toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", dir.getPath());
        server = ContentServer.start(8085);
    }

    /**
     * Checks that loadError is 1 and that every tab shows its offline or connection box.
     */
    static void assertFailed() {
        assertEquals(1, MainActivity.loadError);
        assertEquals(View.VISIBLE, ProductsFragment.offlineBox.getVisibility());
        assertEquals(View.VISIBLE, RecentListFragment.offlineBox.getVisibility());
        assertEquals(View.VISIBLE, Part4ListFragment.connectionBox.getVisibility());
        assertEquals(View.VISIBLE, Part5ListFragment.connectionBox.getVisibility());
    }
}
