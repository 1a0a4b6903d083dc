/*
 * Receives the billing inventory result for ShowproActivity. It swaps the progress indicator back
 * for the buy button, then records whether the product is owned.
 */
package com.obrobex.teekeh;

import com.obrobex.teekeh.util.InventoryData;
import com.obrobex.teekeh.util.InventoryListener;
import com.obrobex.teekeh.util.OperationResult;
import com.obrobex.teekeh.util.PurchaseInfo;

class InventoryCallback implements InventoryListener {
    final ShowproActivity activity;

    InventoryCallback(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override // com.obrobex.teekeh.util.InventoryListener
    public void onInventoryLoaded(OperationResult result, InventoryData data) {
        // Visibility 0 is VISIBLE and 8 is GONE; the button reappears even when the query failed.
        this.activity.buyButton.setVisibility(0);
        this.activity.buyProgress.setVisibility(8);
        if (result.isFailure()) {
            return;
        }
        PurchaseInfo purchase = data.getPurchase(ShowproActivity.skuPrefix);
        // The product counts as owned only when a purchase exists for skuPrefix and
        // matchesPurchase accepts it; otherwise setupDone becomes false.
        this.activity.setupDone = purchase != null && this.activity.matchesPurchase(purchase);
        this.activity.setupBuyButton();
        this.activity.showPurchasing(false);
    }
}
