/*
 * Handles a dialog's rate button. It dismisses the dialog, writes "5" to the given file and opens
 * the app's store page, first in the store app and otherwise in a browser.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class RateClickListener implements View.OnClickListener {
    final File file;
    final Dialog dialog;
    final MainActivity activity;

    RateClickListener(MainActivity mainActivity, Dialog dialog, File file) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.file = file;
    }

    public void onClick(View view) {
        this.activity.showScoreOnBack = false;
        this.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=com.obrobex.teekeh"));
        intent.setPackage("com.farsitel.bazaar");
        // The file is written before the store is opened, so it holds "5" even if no page opens.
        FileUtils.writeFile(this.file, "5");
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + this.activity.getApplicationContext().getPackageName())));
        }
    }
}
