/*
 * Runs when billing setup ends: it hides the buy button behind a progress indicator and asks the
 * billing helper for the inventory. The result goes to the activity's inventory listener, which
 * shows the button again.
 */
package com.obrobex.teekeh;

import com.obrobex.teekeh.util.OperationResult;
import com.obrobex.teekeh.util.SetupFinishedListener;

class SetupFinishedCallback implements SetupFinishedListener {
    final ShowproActivity activity;

    SetupFinishedCallback(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override // com.obrobex.teekeh.util.SetupFinishedListener
    public void onSetupFinished(OperationResult result) {
        this.activity.buyButton.setVisibility(8);
        this.activity.buyProgress.setVisibility(0);
        if (!result.isSuccess()) {
        }
        // The inventory query is sent whatever the setup result was, and is skipped only when the
        // helper or the application context is null.
        if (this.activity.billingHelper != null && this.activity.getApplicationContext() != null) {
            this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
        }
    }
}
