/*
 * Starts a search from the keyboard's action key or from Enter, with the same steps as
 * SearchClickListener. It reads searchInput, derives searchPhrase, clears the shared result
 * buffer, hides the keyboard and replaces the running SearchTask with a new one.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search starts on Search, on Done, or on the press of a hardware Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            activity.lastQuery = SearchActivity.searchInput.getText().toString();
            activity.searchPhrase = activity.lastQuery.replace("ك", "ک");
            // An empty query does nothing beyond updating lastQuery and searchPhrase.
            if (activity.lastQuery.length() > 0) {
                SearchActivity.resultBuffer.clear();
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchActivity.searchInput.getWindowToken(), 0);
                // Clearing the adapter empties the list at once while the new task loads.
                activity.resultList.setAdapter(null);
                activity.searchTask.cancel(true);
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.searchTask = new SearchTask(activity);
                activity.searchTask.execute();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

}
