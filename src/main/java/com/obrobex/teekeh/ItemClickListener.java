/*
 * Passes the clicked row's position to the activity's navigate method and ignores the clicked
 * view, the adapter view and the row id.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.navigate(position);
    }
}
