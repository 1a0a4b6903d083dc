/*
 * Runs on the confirm button of the clear-history dialog. It truncates both download list files,
 * dismisses the dialog and shows a short toast.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Confirms clear history: empties both download list files and closes the dialog.
 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    ClearHistoryClickListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both files are rewritten as empty, not deleted. The paths use the static dataFolder,
        // which SettingActivity.onCreate has set before this dialog can appear.
        FileUtils.writeFile(new File(SettingActivity.dataFolder, "/list_down_id"), "");
        FileUtils.writeFile(new File(SettingActivity.dataFolder, "/list_down_title"), "");
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "تاریخچه پاک شد", Toast.LENGTH_SHORT).show();
    }
}
