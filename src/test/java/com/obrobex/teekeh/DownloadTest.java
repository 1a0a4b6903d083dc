/*
 * Robolectric tests of the download flow, from a pack's page through the download list to the
 * installed package. setUp starts the server, clears the BillingClient purchases and
 * DownActivity's static state, and launches the home screen, because MainActivity.appContext,
 * database and feedItems must exist before a page or list is built. page() opens a pack as the
 * app's lists do, and the queue lives in the list_down_id and list_down_title files that read()
 * checks. Some tests hold AsyncTasks through ShadowPausedAsyncTask.overrideExecutor so they can
 * look at a download mid-run, then finish it with release().
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.BillingClient;
import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The order of values placed under pro_val; a key that an item lacks adds null at that
     * position, since HashMap.get returns null.
     */
    static final String[] KEYS = {"id", "type", "title", "price", "info1", "info2", "info3", "info4",
            "info5", "image", "video", "file", "host_fld", "by_baz_code", "by_pro_code"};
    ContentServer server;
    String dir;
    NotificationManager notes;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(8085);
        BillingClient.clearPurchases();
        DownActivity.activeIds.clear();
        DownActivity.stoppedId = 0;
        DownActivity.isPaused = 0;
        Host.launchMain(null);
        dir = NetworkUtils.getDataDir(MainActivity.appContext);
        notes = (NotificationManager) MainActivity.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        // Restores the executor even if a test failed while it was still holding tasks.
        ShadowPausedAsyncTask.overrideExecutor(null);
        server.stop();
    }

    /** A pack's page as the app's lists open it: its catalogue values under "pro_val". */
    static ShowproActivity page(int id) {
        ArrayList<String> values = new ArrayList<>();
        for (HashMap<String, String> item : MainActivity.feedItems) {
            if (item.get("id").equals(String.valueOf(id))) {
                for (String key : KEYS) values.add(item.get(key));
            }
        }
        Intent intent = new Intent().putStringArrayListExtra("pro_val", values);
        return Robolectric.buildActivity(ShowproActivity.class, intent).setup().get();
    }

    /**
     * Reads the files the app keeps under teekeh_data in its data directory.
     */
    String read(String name) {
        return FileUtils.readFile(new File(dir + "/teekeh_data/" + name));
    }

    /**
     * getChildAt indexes laid-out children, which matches the adapter position only while the
     * short list is unscrolled.
     */
    static View row(int position) {
        return DownActivity.listView.getChildAt(position);
    }

    /**
     * The row's position is passed both as position and as id.
     */
    static void tap(int position) {
        DownActivity.listView.performItemClick(row(position), position, position);
    }

    /**
     * The tests read "2" on a row just tapped to start, "0" on a row rebuilt while its download
     * runs, and "1" once it is paused or reset.
     */
    static String tag(int position) {
        return (String) row(position).findViewById(R.id.item_id).getTag();
    }

    // A free pack's download button, the download list, download, unzip, tbl_pkg, installed list.
    @Test
    public void freePackDownloadsUnpacksAndInstalls() {
        ShowproActivity pro = page(1);
        Button buy = pro.findViewById(R.id.buy_btn);
        assertEquals("دانلود", buy.getText().toString());
        buy.performClick();
        Intent next = shadowOf(pro).getNextStartedActivity();
        assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
        // The second click must not queue the pack again; the list file still holds only id 1.
        buy.performClick();
        assertEquals("1", read("list_down_id"));
        assertEquals("ویدیو خنده", read("list_down_title"));

        // Builds the download list from the intent the page started, so it sees the queued entry.
        Robolectric.buildActivity(DownActivity.class, next).setup();
        assertEquals(1, DownActivity.listView.getChildCount());
        tap(0);
        // The tbl_pkg row is the last sign of a finished install, so the test waits for it.
        assertTrue(Host.waitFor(() -> count("1") == 1));
        File folder = new File(dir + "/videos_folder/videos_1");
        assertTrue(new File(folder, "video_1.mp4").isFile());
        assertFalse(new File(dir + "/videos_1.zip").exists());
        Cursor c = MainActivity.database.rawQuery("SELECT pkg_type, pkg_title FROM tbl_pkg WHERE pkg_id=1", null);
        assertTrue(c.moveToFirst());
        assertEquals("1", c.getString(0));
        assertEquals("ویدیو خنده", c.getString(1));
        c.close();
        assertEquals("خنده,قهقهه", read("data_fv1"));
        // A finished download leaves the queue files, the download list and the adapter empty.
        assertEquals("", read("list_down_id"));
        assertEquals(0, DownActivity.listView.getAdapter().getCount());
        assertEquals(1, PackageListFragment.listView.getAdapter().getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ویدیو خنده"));
        // The notification was posted under id 1, the pack's id, and ends with the finished text.
        assertEquals("پایان دانلود", shadowOf(notes).getNotification(1).extras.getCharSequence("android.text").toString());
    }

    /**
     * Counts the tbl_pkg rows for one package id, bound as a query parameter.
     */
    int count(String id) {
        Cursor c = MainActivity.database.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_id=?", new String[]{id});
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Runs the held download tasks to their end on a worker thread. */
    static void release(List<Runnable> held) throws InterruptedException {
        // Clears the override first, so that tasks started while the held ones run are not
        // captured again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable r : held) {
            // Each held task runs on its own thread, one after another, each joined for up to 10
            // seconds.
            Thread t = new Thread(r);
            t.start();
            t.join(10000);
        }
        held.clear();
        // Runs the main-thread work the tasks posted, such as their completion callbacks.
        ShadowLooper.idleMainLooper();
    }

    // Pause on a running row, reset all and cancel stop downloads; cancel keeps ids and titles paired.
    @Test
    public void pauseResetAndCancelStopDownloads() throws Exception {
        NetworkUtils.addDownloadEntry(MainActivity.appContext, 1, "ویدیو خنده");
        NetworkUtils.addDownloadEntry(MainActivity.appContext, 3, "استیکر گربه");
        // A second entry with an id already queued is rejected and returns false.
        assertFalse(NetworkUtils.addDownloadEntry(MainActivity.appContext, 1, "ویدیو خنده"));
        List<Runnable> held = new ArrayList<>();
        // Held tasks keep the download from running, so the row stays in its started state.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Robolectric.buildActivity(DownActivity.class).setup();
        tap(0);
        // The tap posts the progress notification before the held task body has run.
        assertEquals(1, shadowOf(notes).size());
        assertFalse(row(0).findViewById(R.id.item_del_btn).isEnabled());
        // The list opened again while the download runs shows the row as running; a tap pauses it.
        Robolectric.buildActivity(DownActivity.class).setup();
        assertEquals("0", tag(0));
        tap(0);
        assertEquals("1", tag(0));
        // Pausing cancels the download's notification by its id.
        assertEquals(0, shadowOf(notes).size());
        release(held);
        assertEquals(0, shadowOf(notes).size());
        // File.length is 0 both for an empty file and for a missing one, so this holds either way.
        assertEquals(0, new File(dir + "/videos_1.zip").length());
        assertEquals(0, count("1"));
        assertFalse(new File(dir + "/videos_folder/videos_1").exists());

        ShadowPausedAsyncTask.overrideExecutor(held::add);
        tap(1);
        assertEquals("2", tag(1));
        // The reset-all button stops the download started above and enables its row's delete
        // button.
        DownActivity.listView.getRootView().findViewById(R.id.delall_btn).performClick();
        assertEquals("1", tag(1));
        assertTrue(row(1).findViewById(R.id.item_del_btn).isEnabled());
        release(held);
        assertEquals(0, shadowOf(notes).size());
        assertEquals(0, new File(dir + "/images_3.zip").length());
        assertEquals(0, count("3"));
        assertFalse(new File(dir + "/images_folder/images_3").exists());

        assertTrue(row(0).findViewById(R.id.item_del_btn).isEnabled());
        // Deleting pack 1 must drop its id and its title together, leaving "3" paired with its own
        // title.
        row(0).findViewById(R.id.item_del_btn).performClick();
        assertEquals("3", read("list_down_id"));
        assertEquals("استیکر گربه", read("list_down_title"));
        // The list refresh is posted to the main looper, so it has to run before the rows are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, DownActivity.listView.getChildCount());
        assertEquals("3", ((TextView) row(0).findViewById(R.id.item_id)).getText().toString());
    }

    // A paid pack's buy stays unpaid; a recorded purchase with its payload offers download.
    @Test
    public void paidPackStaysUnpaidUntilPurchased() {
        ShowproActivity pro = page(2);
        Button buy = pro.findViewById(R.id.buy_btn);
        assertEquals("خرید", buy.getText().toString());
        buy.performClick();
        // No activity starts and nothing is queued, because the pack is not bought.
        assertNull(shadowOf(pro).getNextStartedActivity());
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("خرید", buy.getText().toString());
        assertEquals("", read("list_down_id"));

        // A purchase of SKU teekeh_2 counts only with payload pro_2: payload pro_1 keeps the buy
        // label, and pro_2 offers the download.
        BillingClient.recordPurchase("teekeh_2", "pro_1");
        assertEquals("خرید", ((Button) page(2).findViewById(R.id.buy_btn)).getText().toString());
        BillingClient.recordPurchase("teekeh_2", "pro_2");
        // The page is built again because it reads the purchases when it is created.
        pro = page(2);
        buy = pro.findViewById(R.id.buy_btn);
        assertEquals("دانلود", buy.getText().toString());
        buy.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", read("list_down_id"));
    }
}
