/*
 * Dismisses the update dialog first. It then tries the store app by explicit package with a
 * details link, and opens the store's web page for this package when that app cannot be started.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Update dialog button: closes the dialog and opens this app's store page.
 */
class UpdateClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    UpdateClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=com.obrobex.teekeh"));
        // Tying the intent to one package makes startActivity throw ActivityNotFoundException when
        // that app is missing, and the catch below handles that.
        intent.setPackage("com.farsitel.bazaar");
        // Without the store app, the web page of this package is opened instead.
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + this.activity.getApplicationContext().getPackageName())));
        }
    }
}
