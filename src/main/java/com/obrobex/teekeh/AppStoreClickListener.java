/*
 * Opens this app's store page in any app that can view web links, using an address built when the
 * click happens.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page on the store's web site.
 */
class AppStoreClickListener implements View.OnClickListener {
    final ContactActivity activity;

    AppStoreClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name comes from the application context, so each build links to the page of
        // its own package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + activity.getApplicationContext().getPackageName())));
    }
}
