package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

class FirstSlideClickListener implements View.OnClickListener {
    final DataLoadTask task;

    FirstSlideClickListener(DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    /**
     * Copies 15 fields of the pendingItems entry at pageCount in a fixed order: id, type, title,
     * price, info1–5, image, video, file, host_fld, by_baz_code, by_pro_code. show_home and
     * show_slide are left out. pendingItems is static and rebuilt by each DataLoadTask, so
     * pageCount must still be in range at click time.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.pendingItems.get(this.task.activity.pageCount).get("id"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("type"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("title"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("price"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("info1"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("info2"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("info3"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("info4"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("info5"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("image"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("video"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("file"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("host_fld"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("by_baz_code"), MainActivity.pendingItems.get(this.task.activity.pageCount).get("by_pro_code")};
        // selectedItems is cleared and refilled instead of replaced, because
        // putStringArrayListExtra needs an ArrayList, and Arrays.asList does not return
        // java.util.ArrayList.
        this.task.activity.pendingTasks = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.pendingTasks);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
