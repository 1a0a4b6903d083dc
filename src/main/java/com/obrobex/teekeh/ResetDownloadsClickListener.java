/*
 * Returns each on-screen row of DownActivity's list to idle: tag "1", delete button enabled and
 * opaque, download icon. It empties activeIds, sets isPaused to 1, leaves stoppedId at the id of
 * the last row handled, and cancels one notification per adapter position.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ResetDownloadsClickListener implements View.OnClickListener {
    final DownActivity activity;

    ResetDownloadsClickListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DownActivity.listView.getAdapter() != null) {
            for (int i = 0; i < DownActivity.listView.getAdapter().getCount(); i++) {
                // getChildAt uses on-screen indexes, so off-screen positions give null and only
                // get their notification cancelled. savedIds.get(i) is still read for every i
                // below getCount().
                View item = DownActivity.listView.getChildAt(i);
                if (item != null) {
                    ImageView downBtn = (ImageView) item.findViewById(R.id.item_down_btn);
                    ImageButton delBtn = (ImageButton) item.findViewById(R.id.item_del_btn);
                    TextView txtId = (TextView) item.findViewById(R.id.item_id);
                    DownActivity.activeIds.clear();
                    txtId.setTag("1");
                    delBtn.setEnabled(true);
                    delBtn.setAlpha(255);
                    downBtn.setImageResource(R.drawable.app_download);
                    DownActivity.stoppedId = Integer.parseInt(txtId.getText().toString());
                    DownActivity.isPaused = 1;
                }
                DownActivity.notificationManager.cancel(Integer.parseInt(activity.savedIds.get(i)));
            }
        }
    }
}
