/*
 * Lists the items of one section. It reads the section title and selector from the launching
 * intent, copies MainActivity's catalogue URL, and runs a PartLoadTask when a network is
 * available; otherwise it shows the offline box instead. It shares MainActivity.isVisible with the
 * other screens, setting it on resume and clearing it on pause, and cancels its task when
 * destroyed.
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

import com.obrobex.teekeh.ref.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartActivity extends Activity {
    ListView itemList;
    TwoTitleAdapter adapter;
    String hostName;
    public static int loadStatus = 0;
    String partSelectionText;
    int partSelection;
    /**
     * Copied from MainActivity.mainJsonUrl in onCreate, so it is empty if no MainActivity has been
     * created in this process.
     */
    static String serverUrl = "";
    ProgressBar loadingBar;
    RelativeLayout emptyBox;

    String dataFolder = "";
    String storageFolder = "";
    PartLoadTask partTask;
    Collection itemValues;
    JSONObject partJson;
    JSONArray partArray;

    /**
     * Static lists are shared by all instances and outlive each one.
     */
    static ArrayList<HashMap<String, String>> cachedItems = new ArrayList<>();
    static ArrayList loadedItems = new ArrayList();
    ArrayList itemBuffer = new ArrayList();
    int pageIndex = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);
        TextView headerText = (TextView) findViewById(R.id.header_title);
        // The intent must carry extras, or getExtras() returns null and this line throws. A
        // missing part_sel reads as 0 through Bundle.getInt.
        headerText.setText(this.getIntent().getExtras().getString("part_title"));
        partSelection = this.getIntent().getExtras().getInt("part_sel");
        hostName = getResources().getString(R.string.host_name);
        storageFolder = NetworkUtils.getDataDir(getBaseContext());
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);

        serverUrl = MainActivity.mainJsonUrl;
        partTask = new PartLoadTask(this);

        // loadedItems is static, so it is emptied here to keep results from an earlier instance
        // out of this list.
        loadedItems.clear();
        itemList = (ListView) findViewById(R.id.home_listView);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingBar.setVisibility(View.VISIBLE);

        emptyBox = (RelativeLayout) findViewById(R.id.cn_box);

        // Without a network, the task is never executed; the cancel in onDestroy then only marks
        // it cancelled.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            partTask.execute();
            emptyBox.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.VISIBLE);
        }

        ImageButton closeButton = (ImageButton) findViewById(R.id.back_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));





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
        // Cancels the load so the task does not keep working after the screen is gone.
        partTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shared with MainActivity and SearchActivity, as described at its declaration.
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
