/*
 * Handles the purchase result for ShowproActivity. A failure only clears the purchasing state, and
 * a purchase that matchesPurchase rejects also shows an error. A verified purchase of skuPrefix
 * marks the product owned and ready to download.
 */
package com.obrobex.teekeh;

import com.obrobex.teekeh.util.OperationResult;
import com.obrobex.teekeh.util.PurchaseInfo;
import com.obrobex.teekeh.util.PurchaseListener;

class PurchaseCallback implements PurchaseListener {
    final ShowproActivity activity;

    PurchaseCallback(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override // com.obrobex.teekeh.util.PurchaseListener
    public void onPurchaseFinished(OperationResult result, PurchaseInfo info) {
        if (result.isFailure()) {
            this.activity.showPurchasing(false);
        } else if (!this.activity.matchesPurchase(info)) {
            this.activity.showError("اطلاعات کاربر برای خرید تایید نشد.");
            this.activity.showPurchasing(false);
        } else if (info.getSku().equals(ShowproActivity.skuPrefix)) {
            this.activity.setupDone = true;
            this.activity.readyToDownload = true;
            this.activity.setupBuyButton();
            this.activity.showPurchasing(false);
        }
    }
}
