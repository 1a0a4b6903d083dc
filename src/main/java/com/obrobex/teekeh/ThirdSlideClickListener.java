package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

class ThirdSlideClickListener implements View.OnClickListener {
    final DataLoadTask task;

    ThirdSlideClickListener(DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    /**
     * Copies 15 fields of the pendingItems entry at pageIndex, the third slide's feed index, in
     * the order id, type, title, price, info1–5, image, video, file, host_fld, by_baz_code,
     * by_pro_code. show_home and show_slide are left out. pendingItems is static and rebuilt on
     * each load, so pageIndex must still be in range when clicked.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.pendingItems.get(this.task.activity.pageIndex).get("id"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("type"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("title"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("price"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("info1"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("info2"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("info3"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("info4"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("info5"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("image"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("video"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("file"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("host_fld"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("by_baz_code"), MainActivity.pendingItems.get(this.task.activity.pageIndex).get("by_pro_code")};
        // selectedItems is cleared and refilled, since putStringArrayListExtra needs an ArrayList,
        // and Arrays.asList does not return one.
        this.task.activity.pendingTasks = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.pendingTasks);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
