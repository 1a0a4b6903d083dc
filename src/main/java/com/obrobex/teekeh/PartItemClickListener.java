/*
 * Opens ShowproActivity for a tapped row in the part list. The list position indexes
 * PartActivity.cachedItems, which PartLoadTask fills in step with the loadedItems that the adapter
 * shows, so the row and the map refer to the same product. Fifteen fields from that map are copied
 * into the activity's itemBuffer, which is sent as the "pro_val" string list extra.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class PartItemClickListener implements AdapterView.OnItemClickListener {

    final PartLoadTask task;

    PartItemClickListener(PartLoadTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order of these fields is the order of the pro_val list, with id first and
        // by_pro_code last. show_home, which PartLoadTask also stores, is not copied.
        task.activity.itemValues = Arrays.asList(PartActivity.cachedItems.get(position).get("id") , PartActivity.cachedItems.get(position).get("type") ,
                PartActivity.cachedItems.get(position).get("title") , PartActivity.cachedItems.get(position).get("price") ,
                PartActivity.cachedItems.get(position).get("info1") , PartActivity.cachedItems.get(position).get("info2") ,
                PartActivity.cachedItems.get(position).get("info3") , PartActivity.cachedItems.get(position).get("info4") ,
                PartActivity.cachedItems.get(position).get("info5") , PartActivity.cachedItems.get(position).get("image") ,
                PartActivity.cachedItems.get(position).get("video") , PartActivity.cachedItems.get(position).get("file") ,
                PartActivity.cachedItems.get(position).get("host_fld") , PartActivity.cachedItems.get(position).get("by_baz_code") ,
                PartActivity.cachedItems.get(position).get("by_pro_code"));
        // itemBuffer is a field of the activity that is reused between taps, so it is cleared
        // before the new values go in.
        task.activity.itemBuffer.clear();
        task.activity.itemBuffer.addAll(task.activity.itemValues);
        Intent showSubCatPage = new Intent(task.activity, ShowproActivity.class);
        showSubCatPage.putStringArrayListExtra("pro_val", task.activity.itemBuffer);
        task.activity.startActivity(showSubCatPage);
    }

}
