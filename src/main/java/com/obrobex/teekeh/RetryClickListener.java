/*
 * Click handler that starts the ShowproActivity download again by calling its startDownload
 * method.
 */
package com.obrobex.teekeh;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ShowproActivity activity;

    RetryClickListener(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startDownload();
    }
}
