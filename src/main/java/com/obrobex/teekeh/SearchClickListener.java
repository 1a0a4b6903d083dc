/*
 * Starts a search from a click, with the same steps as SearchEditorActionListener. It reads
 * searchInput, hides the keyboard, cancels the running SearchTask and starts a new one.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Starts a new search from the text in searchInput. An empty query does nothing.
 */
class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lastQuery = SearchActivity.searchInput.getText().toString();
        // searchPhrase replaces each ك with ک so that SearchTask can also match titles written
        // with the other letter form.
        activity.searchPhrase = activity.lastQuery.replace("ك", "ک");
        if (activity.lastQuery.length() > 0) {
            SearchActivity.resultBuffer.clear();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(SearchActivity.searchInput.getWindowToken(), 0);

            activity.resultList.setAdapter(null);
            // The old task is cancelled before its replacement starts, so its loop stops at its
            // next cancellation check.
            activity.searchTask.cancel(true);
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.searchTask = new SearchTask(activity);
            activity.searchTask.execute();
        }
    }

}
