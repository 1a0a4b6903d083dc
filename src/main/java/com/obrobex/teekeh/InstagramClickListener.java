/*
 * Sends a view intent for a fixed Instagram page address. The system picks the app or browser that
 * opens it.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Instagram page.
 */
class InstagramClickListener implements View.OnClickListener {
    final ContactActivity activity;

    InstagramClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampledev")));
    }
}
