/*
 * Sends a view intent for a fixed Twitter page address. The system picks the app or browser that
 * opens it.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Twitter page.
 */
class TwitterClickListener implements View.OnClickListener {
    final ContactActivity activity;

    TwitterClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampledev")));
    }
}
