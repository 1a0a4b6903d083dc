/*
 * Opens ShowproActivity for a tapped search result. The list position indexes
 * SearchActivity.searchResults, which SearchTask fills in step with the resultBuffer items that
 * the adapter shows, so the row and the map refer to the same entry. Fifteen fields from that map
 * are copied into the activity's selectedItems and sent as the "pro_val" string list extra.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchTask task;

    SearchItemClickListener(SearchTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order of these fields is the order of pro_val, with id first and by_pro_code last.
        // show_home is not included.
        task.activity.itemValues = Arrays.asList(SearchActivity.searchResults.get(position).get("id"), SearchActivity.searchResults.get(position).get("type"),
                SearchActivity.searchResults.get(position).get("title"), SearchActivity.searchResults.get(position).get("price"),
                SearchActivity.searchResults.get(position).get("info1"), SearchActivity.searchResults.get(position).get("info2"),
                SearchActivity.searchResults.get(position).get("info3"), SearchActivity.searchResults.get(position).get("info4"),
                SearchActivity.searchResults.get(position).get("info5"), SearchActivity.searchResults.get(position).get("image"),
                SearchActivity.searchResults.get(position).get("video"), SearchActivity.searchResults.get(position).get("file"),
                SearchActivity.searchResults.get(position).get("host_fld"), SearchActivity.searchResults.get(position).get("by_baz_code"),
                SearchActivity.searchResults.get(position).get("by_pro_code"));
        // selectedItems is reused across taps, so it is cleared first to drop the previous result's
        // values.
        task.activity.selectedItems.clear();
        task.activity.selectedItems.addAll(task.activity.itemValues);
        // The intent is given selectedItems after the list is filled, so the extra carries the
        // values of this tap.
        Intent showSubCatPage = new Intent(task.activity, ShowproActivity.class);
        showSubCatPage.putStringArrayListExtra("pro_val", task.activity.selectedItems);
        task.activity.startActivity(showSubCatPage);
    }

}
