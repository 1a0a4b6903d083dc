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
     * Copies 15 fields of the feedItems entry at thirdSlidePosition, the third slide's feed index, in
     * the order id, type, title, price, info1–5, image, video, file, host_fld, by_baz_code,
     * by_pro_code. show_home and show_slide are left out. feedItems is static and rebuilt on
     * each load, so thirdSlidePosition must still be in range when clicked.
     */
    public void onClick(View view) {
        String[] values = {MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("id"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("type"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("title"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("price"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("info1"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("info2"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("info3"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("info4"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("info5"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("image"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("video"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("file"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("host_fld"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("by_baz_code"), MainActivity.feedItems.get(this.task.activity.thirdSlidePosition).get("by_pro_code")};
        // selectedItems is cleared and refilled, since putStringArrayListExtra needs an ArrayList,
        // and Arrays.asList does not return one.
        this.task.activity.itemValues = Arrays.asList(values);
        this.task.activity.selectedItems.clear();
        this.task.activity.selectedItems.addAll(this.task.activity.itemValues);
        Intent intent = new Intent(this.task.activity, ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.task.activity.selectedItems);
        this.task.activity.startActivity(intent);
    }
}
