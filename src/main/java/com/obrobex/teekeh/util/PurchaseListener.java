/*
 * Callback that receives a billing result and the purchase it concerns.
 */
package com.obrobex.teekeh.util;

public interface PurchaseListener {
    void onPurchaseFinished(OperationResult result, PurchaseInfo info);
}
