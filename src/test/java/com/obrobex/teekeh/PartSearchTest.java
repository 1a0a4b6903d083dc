/*
 * Checks category filtering and search over the catalogue the local server serves. Each test
 * starts the server and launches MainActivity first. Categories open PartActivity and searches run
 * in SearchActivity; each screen loads through an AsyncTask, and the tests wait for its FINISHED
 * status before reading the list adapter. One test restarts the server on an edited copy of the
 * catalogue to check how category ids are matched.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PartSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ContentServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(8085);
        main = Host.launchMain(null).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter's items, not from the drawn rows, so rows off screen
        // count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((ListItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    // The categories tab opens PartActivity listing only the items whose info2 holds the category.
    @Test
    public void categoryListsOnlyItsItems() {
        // Row 0 of the categories list carries category id 3, which PartActivity receives as
        // part_sel.
        CategoryListFragment.typeList.performItemClick(CategoryListFragment.typeList.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("part_sel", -1));
        PartActivity part = Robolectric.buildActivity(PartActivity.class, intent).setup().get();
        assertEquals("تولد", ((TextView) part.findViewById(R.id.header_title)).getText().toString());
        assertTrue(Host.waitFor(() -> part.partTask.getStatus() == AsyncTask.Status.FINISHED));
        assertEquals(Arrays.asList("استیکر گربه", "استیکر تولد"), titles(part.itemList));
    }

    // Category ids match whole: category 3 leaves out an item of categories 13 and 2.
    @Test
    public void categoryMatchesWholeIds() throws Exception {
        server.stop();
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/catalogue.json")), StandardCharsets.UTF_8);
        // An item whose category field was 0,2 now reads 13,2. It must not match category 3 by
        // substring, so the expected titles stay the same.
        Files.write(tmp.newFile("catalogue.json").toPath(), json.replace("\"0,2\"", "\"13,2\"").getBytes(StandardCharsets.UTF_8));
        // The property is set only around this start and cleared after it, so servers started
        // later read the stubs again.
        System.setProperty("server.data", tmp.getRoot().getPath());
        server = ContentServer.start(8085);
        System.clearProperty("server.data");
        // PartActivity fetches the catalogue anew, so it sees the edited copy.
        Intent intent = new Intent(main, PartActivity.class).putExtra("part_title", "تولد").putExtra("part_sel", 3);
        PartActivity part = Robolectric.buildActivity(PartActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> part.partTask.getStatus() == AsyncTask.Status.FINISHED));
        assertEquals(Arrays.asList("استیکر گربه", "استیکر تولد"), titles(part.itemList));
    }

    // Search by title (Arabic kaf finds Persian kaf), by price, no-result toast, empty query starts nothing.
    @Test
    public void searchByTitleKafAndPrice() {
        main.findViewById(R.id.search_btn).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Clicks search and waits for a new task to finish. Comparing with the old task stops an
        // earlier finished search from ending the wait at once.
        Supplier<List<String>> search = () -> {
            SearchTask old = s.searchTask;
            s.findViewById(R.id.search_btn).performClick();
            assertTrue(Host.waitFor(() -> s.searchTask != old && s.searchTask.getStatus() == AsyncTask.Status.FINISHED));
            return titles(s.resultList);
        };
        SearchActivity.searchInput.setText("استی\u0643ر");
        assertEquals(Arrays.asList("استیکر گربه", "استیکر تولد"), search.get());
        SearchActivity.searchInput.setText("1500");
        SearchTask old = s.searchTask;
        // The editor's search action starts a new search just as the button does.
        SearchActivity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.waitFor(() -> s.searchTask != old && s.searchTask.getStatus() == AsyncTask.Status.FINISHED));
        assertEquals(Arrays.asList("استیکر تولد"), titles(s.resultList));
        // An empty query starts no task, leaves the loading bar hidden, shows no toast and keeps
        // the previous single result in the list.
        SearchTask last = s.searchTask;
        SearchActivity.searchInput.setText("");
        s.findViewById(R.id.search_btn).performClick();
        assertSame(last, s.searchTask);
        assertEquals(View.GONE, s.loadingBar.getVisibility());
        assertEquals(1, s.resultList.getAdapter().getCount());
        assertEquals(0, ShadowToast.shownToastCount());
        SearchActivity.searchInput.setText("zzz");
        // A query with no match empties the list and shows the no-result toast.
        assertEquals(0, search.get().size());
        assertEquals("جستجو شما بدون نتیجه بود", ShadowToast.getTextOfLatestToast());
    }
}
