/*
 * Loads products from the server on a worker thread and shows in PartActivity those that match the
 * activity's partSelection. loadProducts fetches JSON from PartActivity.serverUrl and walks its
 * "teekeh" array. It keeps only entries whose comma-separated info2 contains partSelection, and
 * each kept entry adds a ListItem to loadedItems and its full field map to cachedItems at the same
 * index. The outcome passes through the static PartActivity.loadStatus to showProducts, which runs
 * on the UI thread from onPostExecute and either binds the list with a PartItemClickListener or
 * shows emptyBox.
 */
package com.obrobex.teekeh;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.obrobex.teekeh.ref.JsonFetcher;
import com.obrobex.teekeh.ref.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;

public class PartLoadTask extends AsyncTask<Void, Void, Void> {

    final PartActivity activity;

    public PartLoadTask(PartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadProducts(voids);
    }

    /**
     * Runs on the worker thread. loadStatus 0 makes
     * showProducts show the list, and 1 shows emptyBox.
     */
    protected Void loadProducts(Void... params) {
        // When the task is cancelled before work begins, it reports status 1 and leaves both lists
        // as they were.
        if (isCancelled()) {
            PartActivity.loadStatus = 1;
        } else {
            PartActivity.loadStatus = 0;
            try {
                // Both static lists are cleared together so that their indexes stay paired.
                // PartItemClickListener reads cachedItems at the position of a row built from
                // loadedItems.
                PartActivity.cachedItems.clear();
                PartActivity.loadedItems.clear();
                // With no network, loadStatus stays 0 and both lists stay empty, so showProducts
                // sets an empty adapter and hides emptyBox.
                if (NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
                    // reading json data
                    activity.partJson = JsonFetcher.fetchJson(PartActivity.serverUrl);
                    activity.partArray = activity.partJson.getJSONArray("teekeh");
                    int entryCount = activity.partArray.length();
                    if (PartActivity.loadStatus == 0) {
                        for (int i = 0; i < entryCount; i++) {
                            // Cancellation is checked once per entry, so a cancelled load stops
                            // early and returns without changing loadStatus. The lists keep the
                            // entries added so far.
                            if (isCancelled()) {
                                cancel(true);
                                return null;
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                // partJson is overwritten with each entry, so after the loop it no
                                // longer holds the fetched document.
                                activity.partJson = activity.partArray.getJSONObject(i);
                                map.put("id", activity.partJson.getString("id"));
                                map.put("type", activity.partJson.getString("type"));
                                map.put("title", activity.partJson.getString("title"));
                                map.put("price", activity.partJson.getString("price"));
                                map.put("info1", activity.partJson.getString("info1"));
                                map.put("info2", activity.partJson.getString("info2"));
                                map.put("info3", activity.partJson.getString("info3"));
                                map.put("info4", activity.partJson.getString("info4"));
                                map.put("info5", activity.partJson.getString("info5"));
                                map.put("image", activity.partJson.getString("image"));
                                map.put("video", activity.partJson.getString("video"));
                                map.put("file", activity.partJson.getString("file"));
                                map.put("show_home", activity.partJson.getString("show_home"));
                                map.put("host_fld", activity.partJson.getString("host_fld"));
                                map.put("by_baz_code", activity.partJson.getString("by_baz_code"));
                                map.put("by_pro_code", activity.partJson.getString("by_pro_code"));
                                activity.partSelectionText = Integer.toString(activity.partSelection);
                                // Example: partSelection 5 gives partSelectionText "5". info2 values
                                // "3,5", "5,7" and "5" all match; "15,3" and "3,51" do not.
                                if (("," + activity.partJson.getString("info2") + ",").contains("," + activity.partSelectionText + ",")) {
                                    // The image URL is hostName followed by the entry's image
                                    // path, and the fourth ListItem field is left empty.
                                    PartActivity.loadedItems.add(new ListItem(activity.hostName + activity.partJson.getString("image"), activity.partJson.getString("title"), activity.partJson.getString("price"), ""));
                                    PartActivity.cachedItems.add(map);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key in any entry stops the whole scan. loadStatus 1 then shows
                // emptyBox, even if earlier entries were already collected.
                Log.e("Error", e.getMessage());
                PartActivity.loadStatus = 1;
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showProducts(aVoid);
    }

    protected void showProducts(Void nVoid) {
        // This runs on the UI thread through onPostExecute, so views can be changed here.
        if (PartActivity.loadStatus == 0) {
            // Each load builds a new adapter over the shared static loadedItems list.
            activity.adapter = new TwoTitleAdapter(activity, R.layout.row_app_list, PartActivity.loadedItems);
            activity.itemList.setAdapter(activity.adapter);
            // The click listener keeps this task so that it can reach the activity and its
            // itemBuffer.
            activity.itemList.setOnItemClickListener(new PartItemClickListener(this));
            activity.loadingBar.setVisibility(View.GONE);
            activity.emptyBox.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            activity.emptyBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCancelled() {

    }

}
