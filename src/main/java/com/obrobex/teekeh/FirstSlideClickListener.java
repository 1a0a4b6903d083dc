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
     * Copies 15 fields of the feedItems entry at firstSlidePosition in a fixed order: id, type, title,
     * price, info1–5, image, video, file, host_fld, by_baz_code, by_pro_code. show_home and
     * show_slide are left out. feedItems is static and rebuilt by each DataLoadTask, so
     * firstSlidePosition must still be in range at click time.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("id"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("type"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("title"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("price"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("info1"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("info2"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("info3"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("info4"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("info5"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("image"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("video"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("file"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("host_fld"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("by_baz_code"), MainActivity.feedItems.get(this.task.activity.firstSlidePosition).get("by_pro_code")};
        // selectedItems is cleared and refilled instead of replaced, because
        // putStringArrayListExtra needs an ArrayList, and Arrays.asList does not return
        // java.util.ArrayList.
        this.task.activity.itemValues = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.itemValues);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
