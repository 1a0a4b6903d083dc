/*
 * Plain holder for two strings that the constructor sets and the getters read back; nothing checks
 * them for null.
 */
package com.obrobex.teekeh.util;

/**
 * One purchase: the product's SKU and the developer payload sent with its purchase flow.
 */
public class PurchaseInfo {
    String sku;
    String developerPayload;

    public PurchaseInfo(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
