/*
 * Callback that receives a billing result together with the loaded purchases.
 */
package com.obrobex.teekeh.util;

public interface InventoryListener {
    void onInventoryLoaded(OperationResult result, InventoryData data);
}
