// Stand-in for the store's in-app billing service, which can't be had here. It answers unpaid:
// setup succeeds, the inventory holds no purchase and every purchase flow ends in failure. Only a
// test's own call to recordPurchase puts a purchase in the inventory.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import com.obrobex.teekeh.util.InventoryData;
import com.obrobex.teekeh.util.InventoryListener;
import com.obrobex.teekeh.util.OperationResult;
import com.obrobex.teekeh.util.PurchaseInfo;
import com.obrobex.teekeh.util.PurchaseListener;
import com.obrobex.teekeh.util.SetupFinishedListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    static final List<PurchaseInfo> purchases = new ArrayList<PurchaseInfo>();

    public BillingClient(Context context) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new OperationResult(0));
    }

    public void queryInventory(InventoryListener listener) {
        InventoryData data = new InventoryData();
        synchronized (purchases) {
            for (PurchaseInfo p : purchases) data.addPurchase(p);
        }
        listener.onInventoryLoaded(new OperationResult(0), data);
    }

    /** Never buys: the result is a failure and no purchase is recorded. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String developerPayload) {
        listener.onPurchaseFinished(new OperationResult(1), null);
    }

    /** For tests only: records a purchase of sku, as the store would keep it with its payload. */
    public static void recordPurchase(String sku, String developerPayload) {
        synchronized (purchases) {
            purchases.add(new PurchaseInfo(sku, developerPayload));
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }
}
