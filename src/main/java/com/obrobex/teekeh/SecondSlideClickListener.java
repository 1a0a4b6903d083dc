package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

class SecondSlideClickListener implements View.OnClickListener {
    final DataLoadTask task;

    SecondSlideClickListener(DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    /**
     * Copies 15 fields of the pendingItems entry at pageStep, the second slide's feed index, in
     * the order id, type, title, price, info1–5, image, video, file, host_fld, by_baz_code,
     * by_pro_code. show_home and show_slide are omitted. pendingItems is static and rebuilt on
     * each load, so pageStep must still be in range when clicked.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.pendingItems.get(this.task.activity.pageStep).get("id"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("type"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("title"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("price"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("info1"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("info2"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("info3"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("info4"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("info5"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("image"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("video"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("file"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("host_fld"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("by_baz_code"), MainActivity.pendingItems.get(this.task.activity.pageStep).get("by_pro_code")};
        // selectedItems is refilled rather than replaced, because putStringArrayListExtra takes an
        // ArrayList, which Arrays.asList does not return.
        this.task.activity.pendingTasks = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.pendingTasks);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
