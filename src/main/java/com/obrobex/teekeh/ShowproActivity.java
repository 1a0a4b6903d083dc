/*
 * Shows one pack from the pro_val list and drives its buy-or-download button. onCreate fills the
 * title, price, info text, picture and the optional video button, then decides ownership. A price
 * of "0" makes the pack free at once. Otherwise a BillingClient is started, and its setup and
 * inventory callbacks decide later. setupBuyButton only swaps text and listener from the current
 * flag, so it must be called again whenever setupDone changes. The purchase flow sends the payload
 * from index 14, and matchesPurchase checks returned purchases against it.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.billing.BillingClient;
import com.obrobex.teekeh.ref.ImageLoader;
import com.obrobex.teekeh.ref.NetworkUtils;
import com.obrobex.teekeh.util.InventoryListener;
import com.obrobex.teekeh.util.PurchaseInfo;

import java.util.ArrayList;

/**
 * A pack's page. Started with "pro_val": id, type, title, price, info1-info5, image, video, file,
 * host_fld, by_baz_code (the store SKU), by_pro_code (the purchase payload).
 */
public class ShowproActivity extends Activity {
    /**
     * Static and overwritten by every page that is created, so it holds the SKU of the pack opened
     * last. onBuyAppButtonClicked reads it.
     */
    static String skuPrefix;
    /** True once the pack is free or owned; the buy button then downloads. */
    boolean setupDone = false;
    boolean readyToDownload = false;
    Button buyButton;
    ProgressBar buyProgress;
    BillingClient billingHelper;
    /**
     * Created only for paid packs, together with billingHelper. Both stay null for a free pack.
     */
    InventoryListener inventoryListener;
    /**
     * Fixed indexes: 0 id, 2 title, 3 price, 4 to 8 info, 9 image, 10 video, 13 SKU, 14 payload.
     */
    ArrayList<String> productValues;
    /** The video preview's URL; hasVideo tells whether the pack has one. */
    String videoUrl;
    boolean hasVideo;
    /**
     * Base URL from the host_name resource. Image and video paths are appended to it with no
     * separator.
     */
    String hostName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpro);
        hostName = getResources().getString(R.string.host_name);
        productValues = getIntent().getStringArrayListExtra("pro_val");
        // Callers must pass pro_val with at least 15 entries, because index 14 is read later for
        // the payload.
        skuPrefix = productValues.get(13);

        ((TextView) findViewById(R.id.header_title)).setText(productValues.get(2));
        ((TextView) findViewById(R.id.item_price)).setText(productValues.get(3));
        // info2 holds category numbers, not text.
        String info = "";
        // Example: info1 "a", info3 empty, info4 "b" gives "a\nb". Null or empty entries add
        // neither text nor a newline.
        for (int i : new int[]{4, 6, 7, 8}) {
            String s = productValues.get(i);
            if (s != null && s.length() > 0) info += (info.length() > 0 ? "\n" : "") + s;
        }
        ((TextView) findViewById(R.id.item_info)).setText(info);
        // ImageLoader shows the loading drawable until the picture at hostName plus index 9
        // arrives.
        new ImageLoader(this).displayImage(hostName + productValues.get(9), R.drawable.loading, (ImageView) findViewById(R.id.item_image));

        String video = productValues.get(10);
        hasVideo = video != null && video.length() > 0;
        // Built even when there is no video, but the button is then hidden, so the video screen
        // opens only when hasVideo holds.
        videoUrl = hostName + video;
        Button videoButton = (Button) findViewById(R.id.video_btn);
        videoButton.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        videoButton.setOnClickListener(new OpenVideoShowClickListener(this));
        findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener4(this));

        buyButton = (Button) findViewById(R.id.buy_btn);
        buyProgress = (ProgressBar) findViewById(R.id.buy_progress);
        // A free pack needs no purchase; a paid one is owned only if the store's inventory says so.
        setupDone = "0".equals(productValues.get(3));
        // Runs before billing starts, so a paid pack shows the buy button until the store's answer
        // changes setupDone.
        setupBuyButton();
        if (!setupDone) {
            inventoryListener = new InventoryCallback(this);
            billingHelper = new BillingClient(this);
            // Setup reports to SetupFinishedCallback, which carries the ownership check on from
            // there.
            billingHelper.startSetup(new SetupFinishedCallback(this));
        }
    }

    /** Buy when not owned; download (RetryClickListener) when free or owned. */
    void setupBuyButton() {
        if (setupDone) {
            buyButton.setText("دانلود");
            buyButton.setOnClickListener(new RetryClickListener(this));
        } else {
            buyButton.setText("خرید");
            buyButton.setOnClickListener(new BuyClickListener(this));
        }
    }

    void showPurchasing(boolean purchasing) {
        // The button and the spinner are shown by turns, never together, so no second tap can
        // start another flow while one runs.
        buyButton.setVisibility(purchasing ? View.GONE : View.VISIBLE);
        buyProgress.setVisibility(purchasing ? View.VISIBLE : View.GONE);
    }

    /** The purchase must carry this pack's payload. */
    boolean matchesPurchase(PurchaseInfo purchase) {
        // A purchase with a null payload never matches, and the comparison is exact and
        // case-sensitive.
        return purchase.getDeveloperPayload() != null && purchase.getDeveloperPayload().equals(productValues.get(14));
    }

    public void onBuyAppButtonClicked(View view) {
        showPurchasing(true);
        // 10001 is the request code the flow's result comes back under. The index-14 payload is
        // attached so matchesPurchase can check it.
        billingHelper.launchPurchaseFlow(this, skuPrefix, 10001, new PurchaseCallback(this), productValues.get(14));
    }

    void showError(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alert);
        ((TextView) dialog.findViewById(R.id.header_text)).setText("خطا");
        ((TextView) dialog.findViewById(R.id.alert_text)).setText(message);
        Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        closeButton.setText("بستن");
        closeButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
        // Hiding the second button leaves a single close action.
        dialog.findViewById(R.id.btn_select).setVisibility(View.GONE);
        dialog.show();
    }

    /** Puts the pack in the download list and opens it; the download runs from there. */
    void startDownload() {
        // Integer.parseInt throws NumberFormatException when the id text is not a whole number.
        NetworkUtils.addDownloadEntry(this, Integer.parseInt(productValues.get(0)), productValues.get(2));
        startActivity(new Intent(this, DownActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as in front through the shared MainActivity flag. onPause clears it
        // again.
        MainActivity.isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isVisible = false;
    }
}
