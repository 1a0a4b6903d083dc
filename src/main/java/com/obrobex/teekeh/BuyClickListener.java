/*
 * Handles the buy button: without a completed purchase it starts the purchase flow, and with one
 * it starts the download.
 */
package com.obrobex.teekeh;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final ShowproActivity activity;

    BuyClickListener(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.setupDone) {
            this.activity.onBuyAppButtonClicked(this.activity.buyButton);
        }
        // setupDone is read again rather than using else, so if the call above set it, the same
        // click also starts the download.
        if (this.activity.setupDone) {
            this.activity.startDownload();
        }
    }
}
