/*
 * Keeps purchases in a hash map keyed by SKU, so adding a second purchase with the same SKU
 * replaces the first one.
 */
package com.obrobex.teekeh.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's purchases by SKU.
 */
public class InventoryData {
    Map<String, PurchaseInfo> purchases = new HashMap<String, PurchaseInfo>();

    public void addPurchase(PurchaseInfo purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * Null when the SKU was not bought.
     */
    public PurchaseInfo getPurchase(String sku) {
        return purchases.get(sku);
    }
}
