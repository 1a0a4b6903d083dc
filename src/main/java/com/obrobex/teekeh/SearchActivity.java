/*
 * Search screen. onCreate creates a SearchTask and wires a button, the text field's editor action
 * and a scroll listener on the result list, each given the activity; it never executes the task
 * itself. It shows an offline box when no network is available at creation, reports a screen view
 * to analytics on resume, and shares MainActivity.isVisible with the other screens. The task is
 * cancelled when the screen is destroyed.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrobex.teekeh.ref.AnalyticsTrackers;
import com.obrobex.teekeh.ref.NetworkUtils;
import com.obrobex.teekeh.ref.TrackerTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity {
    ListView resultList;
    TwoTitleAdapter adapter;
    String hostName;
    /**
     * Copied from MainActivity.mainJsonUrl, so it is empty if no MainActivity has been created in
     * this process.
     */
    static String serverUrl = "";
    /**
     * Static, so it always refers to the field of the most recently created instance.
     */
    static TextView searchInput;
    String searchPhrase;

    ProgressBar loadingBar;
    RelativeLayout offlineBox;

    String dataFolder = "";
    String storageFolder = "";
    SearchTask searchTask;
    Collection itemValues;
    JSONObject resultJson;
    JSONArray resultArray;
    public static int searchStatus = 0;
    String lastQuery;

    /**
     * The static result lists are shared by all instances; resultBuffer is emptied in each
     * onCreate.
     */
    static ArrayList<HashMap<String, String>> searchResults = new ArrayList<>();
    static ArrayList resultBuffer = new ArrayList();
    ArrayList selectedItems = new ArrayList();
    /**
     * Starts at 1 for every new instance.
     */
    int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        hostName = getResources().getString(R.string.host_name);
        storageFolder = NetworkUtils.getDataDir(getBaseContext());
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);

        // Read once at creation, so later changes to mainJsonUrl do not reach this screen.
        serverUrl = MainActivity.mainJsonUrl;
        searchTask = new SearchTask(this);

        // Clears results left by an earlier search screen, because the buffer is static.
        resultBuffer.clear();
        resultList = (ListView) findViewById(R.id.home_listView);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);

        offlineBox = (RelativeLayout) findViewById(R.id.cn_box);

        // The network state is checked only once, here; the box does not update if connectivity
        // changes later.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            offlineBox.setVisibility(View.GONE);
        } else {
            offlineBox.setVisibility(View.VISIBLE);
        }


        searchInput = (TextView) findViewById(R.id.search_text);
        ImageButton actionButton = (ImageButton) findViewById(R.id.search_btn);
        actionButton.setOnClickListener(new SearchClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // The scroll listener gets the activity, so it can reach the result list and the paging
        // state.
        resultList.setOnScrollListener(new SearchScrollListener(this));

        ImageButton closeButton = (ImageButton) findViewById(R.id.back_btn);
        closeButton.setOnClickListener(new CloseClickListener2(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any search still in progress; calling cancel on a task that never ran only marks
        // it cancelled.
        searchTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports a "Search Screen" view. Exceptions are swallowed, so a missing tracker never
        // stops the screen from resuming.
        try {
            com.google.android.gms.analytics.Tracker tracker = AnalyticsTrackers.getInstance().getTracker(
                    TrackerTarget.APP);
            tracker.setScreenName("Search Screen");
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) {

        }

        MainActivity.isVisible = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isVisible = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
