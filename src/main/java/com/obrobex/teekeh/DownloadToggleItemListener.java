/*
 * Starts or stops a package download when a row of DownActivity's list is tapped, using the tag on
 * the row's id TextView as state. Tag "1" starts a download: it looks the id up in
 * MainActivity.feedItems for the URL and file, deletes any earlier archive, and runs a
 * DownloadTask. Tag "0" removes the id from activeIds, sets stoppedId and cancels the
 * notification. All of this state is shared through DownActivity's static fields.
 */
package com.obrobex.teekeh;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import com.obrobex.teekeh.ref.DownloadTask;
import com.obrobex.teekeh.ref.NetworkUtils;

class DownloadToggleItemListener implements AdapterView.OnItemClickListener {
    final DownActivity activity;

    DownloadToggleItemListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        DownActivity.isBusy = 0;
        // getChildAt takes an index among the rows on screen, so the adapter position is offset by
        // the first visible position. For example, position 12 with first visible 10 reads child
        // 2.
        ImageView downBtn = (ImageView) DownActivity.listView.getChildAt(position - DownActivity.listView.getFirstVisiblePosition()).findViewById(R.id.item_down_btn);
        ImageButton delBtn = (ImageButton) DownActivity.listView.getChildAt(position - DownActivity.listView.getFirstVisiblePosition()).findViewById(R.id.item_del_btn);
        TextView txtId = (TextView) DownActivity.listView.getChildAt(position - DownActivity.listView.getFirstVisiblePosition()).findViewById(R.id.item_id);
        TextView txtTitle = (TextView) DownActivity.listView.getChildAt(position - DownActivity.listView.getFirstVisiblePosition()).findViewById(R.id.item_title);

        if (txtId.getTag().equals("1")) {
            String file = "";
            String url = "";
            int id_pro = Integer.parseInt(txtId.getText().toString());
            int type_pro = 0;
            // The loop does not stop at a match, so when several entries share the id, the last
            // one's type, file and URL win. With no match, file and url stay empty and type_pro
            // stays 0.
            for (int i = 0; i < MainActivity.feedItems.size(); i++) {
                if (Integer.parseInt(MainActivity.feedItems.get(i).get("id")) == Integer.parseInt(txtId.getText().toString())) {
                    type_pro = Integer.parseInt(MainActivity.feedItems.get(i).get("type"));
                    file = MainActivity.feedItems.get(i).get("file");
                    url = MainActivity.feedItems.get(i).get("host_fld") + activity.hostPackage + MainActivity.feedItems.get(i).get("file");
                }
            }
            if (NetworkUtils.isDownloadAllowed(activity) && NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
                // Setting tag "2" here also keeps the "0" check below from acting on this same
                // tap.
                txtId.setTag("2");
                delBtn.setEnabled(false);
                delBtn.setAlpha(50);
                downBtn.setImageResource(R.drawable.app_pause);
                DownActivity.activeIds.add(id_pro);
                try {
                    File zipFile = new File(DownActivity.rootDir + "/" + file);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (Exception ignored) {
                }
                DownActivity.stoppedId = 0;
                DownActivity.isPaused = 0;
                DownloadTask downloadTask = new DownloadTask(activity, Integer.parseInt(txtId.getText().toString()), txtTitle.getText().toString(), type_pro);
                // From API 11, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in
                // parallel with other AsyncTasks; older platforms only offer execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, DownActivity.rootDir + "/" + file});
                } else {
                    downloadTask.execute(new String[]{url, DownActivity.rootDir + "/" + file});
                }
            } else {
                // Shown when either the download-allowed check or the network check fails.
                Toast.makeText(activity.getApplicationContext(), "خطا در اتصال به اینترنت شبکه یا وای فای", Toast.LENGTH_LONG).show();
            }
        }
        if (txtId.getTag().equals("0")) {
            // Removes ids equal to this row's id from the shared active list.
            for (int i = 0; i < DownActivity.activeIds.size(); i++) {
                if (DownActivity.activeIds.get(i) == Integer.parseInt(txtId.getText().toString())) {
                    DownActivity.activeIds.remove(i);
                }
            }
            txtId.setTag("1");
            delBtn.setEnabled(true);
            delBtn.setAlpha(255);
            downBtn.setImageResource(R.drawable.app_download);
            // Records this id in stoppedId and cancels its notification; isPaused is left
            // unchanged.
            DownActivity.stoppedId = Integer.parseInt(txtId.getText().toString());
            DownActivity.notificationManager.cancel(Integer.parseInt(txtId.getText().toString()));
        }
    }
}
