/*
 * Searches the server's product list on a worker thread and shows the matches in SearchActivity.
 * loadSearchResults fetches JSON from SearchActivity.serverUrl and walks its "teekeh" array. It
 * keeps entries whose title contains lastQuery or searchPhrase, or whose price contains lastQuery,
 * and each match adds a ListItem to resultBuffer and its field map to searchResults at the same
 * index. The static searchStatus carries the outcome to showSearchResults, which runs on the UI
 * thread from onPostExecute and either binds the list or shows offlineBox.
 */
package com.obrobex.teekeh;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.obrobex.teekeh.ref.JsonFetcher;
import com.obrobex.teekeh.ref.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;

public class SearchTask extends AsyncTask<Void, Void, Void> {

    final SearchActivity activity;

    public SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadSearchResults(voids);
    }

    /**
     * Runs on the worker thread. searchStatus 0 makes
     * showSearchResults show the list, and 1 shows offlineBox.
     */
    protected Void loadSearchResults(Void... params) {
        // When the task is cancelled before work begins, it sets status 1 and leaves both lists
        // alone.
        if (isCancelled()) {
            SearchActivity.searchStatus = 1;
        } else {
            SearchActivity.searchStatus = 0;
            try {
                // Both lists are cleared together so that their indexes stay paired for
                // SearchItemClickListener.
                SearchActivity.searchResults.clear();
                SearchActivity.resultBuffer.clear();
                // With no network, searchStatus stays 0 and both lists stay empty, so the no-result
                // toast shows instead of offlineBox.
                if (NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
                    // reading json data
                    activity.resultJson = JsonFetcher.fetchJson(SearchActivity.serverUrl);
                    activity.resultArray = activity.resultJson.getJSONArray("teekeh");
                    int entryCount = activity.resultArray.length();
                    if (SearchActivity.searchStatus == 0) {
                        for (int i = 0; i < entryCount; i++) {
                            // Cancellation is checked once per entry, so a task replaced by a
                            // newer search stops early and returns without changing searchStatus.
                            if (isCancelled()) {
                                cancel(true);
                                return null;
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                // resultJson is overwritten with each entry, so after the loop it
                                // no longer holds the fetched document.
                                activity.resultJson = activity.resultArray.getJSONObject(i);
                                map.put("id", activity.resultJson.getString("id"));
                                map.put("type", activity.resultJson.getString("type"));
                                map.put("title", activity.resultJson.getString("title"));
                                map.put("price", activity.resultJson.getString("price"));
                                map.put("info1", activity.resultJson.getString("info1"));
                                map.put("info2", activity.resultJson.getString("info2"));
                                map.put("info3", activity.resultJson.getString("info3"));
                                map.put("info4", activity.resultJson.getString("info4"));
                                map.put("info5", activity.resultJson.getString("info5"));
                                map.put("image", activity.resultJson.getString("image"));
                                map.put("video", activity.resultJson.getString("video"));
                                map.put("file", activity.resultJson.getString("file"));
                                map.put("show_home", activity.resultJson.getString("show_home"));
                                map.put("host_fld", activity.resultJson.getString("host_fld"));
                                map.put("by_baz_code", activity.resultJson.getString("by_baz_code"));
                                map.put("by_pro_code", activity.resultJson.getString("by_pro_code"));
                                // Matching is a case-sensitive substring test with
                                // String.contains. For example, lastQuery "12" matches a price of
                                // "120000" as well as any title that contains "12".
                                if (activity.resultJson.getString("title").contains(activity.lastQuery) ||
                                        activity.resultJson.getString("title").contains(activity.searchPhrase) ||
                                        activity.resultJson.getString("price").contains(activity.lastQuery)) {
                                    // The image URL is hostName followed by the entry's image
                                    // path, and the fourth ListItem field is left empty.
                                    SearchActivity.resultBuffer.add(new ListItem(activity.hostName + activity.resultJson.getString("image"), activity.resultJson.getString("title"), activity.resultJson.getString("price"), ""));
                                    SearchActivity.searchResults.add(map);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or bad JSON in any entry fails the whole search, even after some
                // matches were collected, and offlineBox is then shown.
                SearchActivity.searchStatus = 1;
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showSearchResults(aVoid);
    }

    protected void showSearchResults(Void nVoid) {
        // This runs on the UI thread through onPostExecute, so views can be changed here.
        if (SearchActivity.searchStatus == 0) {
            // Each search builds a fresh adapter over the shared static resultBuffer.
            activity.adapter = new TwoTitleAdapter(activity, R.layout.row_app_list, SearchActivity.resultBuffer);
            activity.resultList.setAdapter(activity.adapter);
            activity.resultList.setOnItemClickListener(new SearchItemClickListener(this));
            // With status 0 and nothing matched, a toast is shown instead of offlineBox. This also
            // covers the case with no network.
            if (SearchActivity.resultBuffer.isEmpty())
                Toast.makeText(activity.getBaseContext(), "\u062c\u0633\u062a\u062c\u0648 \u0634\u0645\u0627 \u0628\u062f\u0648\u0646 \u0646\u062a\u06cc\u062c\u0647 \u0628\u0648\u062f", Toast.LENGTH_LONG).show();
            activity.loadingBar.setVisibility(View.GONE);
            activity.offlineBox.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            activity.offlineBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCancelled() {

    }

}
