/*
 * Builds a Google Play details link from the running package name and opens it in whatever app
 * handles web views.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's Google Play page.
 */
class GooglePlayClickListener implements View.OnClickListener {
    final ContactActivity activity;

    GooglePlayClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
    }
}
