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
     * Copies 15 fields of the feedItems entry at secondSlidePosition, the second slide's feed index, in
     * the order id, type, title, price, info1–5, image, video, file, host_fld, by_baz_code,
     * by_pro_code. show_home and show_slide are omitted. feedItems is static and rebuilt on
     * each load, so secondSlidePosition must still be in range when clicked.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("id"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("type"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("title"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("price"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("info1"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("info2"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("info3"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("info4"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("info5"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("image"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("video"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("file"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("host_fld"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("by_baz_code"), MainActivity.feedItems.get(this.task.activity.secondSlidePosition).get("by_pro_code")};
        // selectedItems is refilled rather than replaced, because putStringArrayListExtra takes an
        // ArrayList, which Arrays.asList does not return.
        this.task.activity.itemValues = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.itemValues);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
