/*
 * Checks that every way into a pack's page starts ShowproActivity with the right pro_val list.
 * These are the home grids, the recent, part-4 and part-5 lists, the three slides, search results
 * and category rows. It also checks the page's preview button and picture. Lists are tapped
 * through performItemClick, and assertOpened takes each started intent off the activity's queue in
 * order, so every tap needs its own check. The content server on port 8085 backs the catalogue and
 * the URLs the pages use.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.obrobex.teekeh.ref.ImageCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PackPageTest {
    ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(8085);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Home grids, tab rows and slides open the pack's page with that item's values.
    @Test
    public void homeTabsAndSlidesOpenPackPage() {
        MainActivity main = Host.launchMain(null).get();
        tap(ProductsFragment.firstGrid, 1);
        assertOpened(main, "2", "ویدیو عاشقانه", "2000");
        tap(ProductsFragment.secondGrid, 0);
        assertOpened(main, "5", "متن سلام", "0");
        tap(RecentListFragment.listView, 0);
        assertOpened(main, "1", "ویدیو خنده", "0");
        tap(Part4ListFragment.listView, 1);
        assertOpened(main, "4", "استیکر تولد", "1500");
        tap(Part5ListFragment.listView, 1);
        assertOpened(main, "6", "متن تبریک", "1000");
        ProductsFragment.slideImageOne.performClick();
        assertOpened(main, "1", "ویدیو خنده", "0");
        ProductsFragment.slideImageTwo.performClick();
        assertOpened(main, "3", "استیکر گربه", "0");
        ProductsFragment.slideImageThree.performClick();
        assertOpened(main, "5", "متن سلام", "0");
    }

    // A search result and a category row open the pack's page with their values.
    @Test
    public void searchAndCategoryRowsOpenPackPage() {
        Host.launchMain(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity.searchInput.setText("تبریک");
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(Host.waitFor(() -> search.searchTask.getStatus() == AsyncTask.Status.FINISHED));
        tap(search.resultList, 0);
        assertOpened(search, "6", "متن تبریک", "1000");

        // part_sel 3 selects the same category as in PartSearchTest.
        Intent part = new Intent().putExtra("part_title", "x").putExtra("part_sel", 3);
        PartActivity category = Robolectric.buildActivity(PartActivity.class, part).setup().get();
        assertTrue(Host.waitFor(() -> category.partTask.getStatus() == AsyncTask.Status.FINISHED));
        tap(category.itemList, 1);
        assertOpened(category, "4", "استیکر تولد", "1500");
    }

    // The page shows the pack, and its preview button opens the video with its URL.
    @Test
    public void packPageOpensVideoPreview() {
        MainActivity main = Host.launchMain(null).get();
        tap(ProductsFragment.firstGrid, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        // The page is built from the exact intent the grid tap started.
        ShowproActivity pro = Robolectric.buildActivity(ShowproActivity.class, page).setup().get();
        assertEquals("ویدیو خنده", ((TextView) pro.findViewById(R.id.header_title)).getText().toString());
        assertEquals("0", ((TextView) pro.findViewById(R.id.item_price)).getText().toString());
        pro.findViewById(R.id.video_btn).performClick();
        Intent video = shadowOf(pro).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        // The preview URL is the server address plus the pack's preview file.
        String url = "http://127.0.0.1:8085/teekehfile/preview_1.mp4";
        assertEquals(url, video.getStringExtra("file_url"));

        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class, video).setup().get();
        assertEquals("ویدیو خنده", ((TextView) show.findViewById(R.id.header_title)).getText().toString());
        // The video view receives the same URL the intent carried.
        assertEquals(url, shadowOf((VideoView) show.findViewById(R.id.video_view)).getVideoURIString());

        // The third home item has no preview, so its page hides the button.
        tap(ProductsFragment.firstGrid, 2);
        pro = Robolectric.buildActivity(ShowproActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, pro.findViewById(R.id.video_btn).getVisibility());
    }

    // The pack's page shows its picture through the disk cache, and no cache file stays open.
    @Test
    public void packPageImageLeavesNoCacheFileOpen() {
        MainActivity main = Host.launchMain(null).get();
        tap(ProductsFragment.firstGrid, 0);
        Robolectric.buildActivity(ShowproActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Locates the cache file for the picture's full URL, built from the host_name string.
        File picture = new ImageCache(main).getFile(main.getString(R.string.host_name) + "teekehfile/image_1.jpg");
        // Waits until the file exists and no descriptor under the cache folder is open. A stream
        // left open keeps the count above zero until the timeout.
        assertTrue(Host.waitFor(() -> picture.isFile() && openFilesUnder(picture.getParent()) == 0));
    }

    static int openFilesUnder(String folder) {
        int open = 0;
        // /proc/self/fd lists this process's open descriptors on Linux. Elsewhere listFiles
        // returns null.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Each descriptor link resolves to its file. The trailing slash stops a sibling
                // folder with the same prefix from counting.
                if (fd.getCanonicalPath().startsWith(folder + "/")) open++;
            } catch (IOException ignored) {
            }
        }
        return open;
    }

    static void tap(AdapterView<?> list, int position) {
        // Position and id are both the index and no row view is passed, so the item listener must
        // not need one.
        list.performItemClick(null, position, position);
    }

    static void assertOpened(Activity from, String id, String title, String price) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowproActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<String> values = intent.getStringArrayListExtra("pro_val");
        // pro_val holds 15 values: index 0 is the id, 2 the title and 3 the price. The last two
        // are formed from the id, for example teekeh_5 and pro_5 for id 5.
        assertEquals(15, values.size());
        assertEquals(id, values.get(0));
        assertEquals(title, values.get(2));
        assertEquals(price, values.get(3));
        assertEquals("teekeh_" + id, values.get(13));
        assertEquals("pro_" + id, values.get(14));
    }
}
