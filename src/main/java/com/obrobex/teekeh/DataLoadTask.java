/*
 * Loads the feed on a worker thread, then fills the screens with the results on the UI thread.
 * doInBackground writes only shared state, meaning the static lists and flags on MainActivity and
 * fields of the owning activity. It returns null, so nothing is passed to onPostExecute. showData
 * then copies feedItems into the fragments' static lists, re-attaches their adapters, switches the
 * loading and offline views, sets up the banner and stores slide positions for the slide click
 * listeners. Those listeners read the positions back through this task. The fragments' static
 * views must already exist when showData runs.
 */
package com.obrobex.teekeh;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrobex.teekeh.ref.ImageLoader;
import com.obrobex.teekeh.ref.JsonFetcher;
import com.obrobex.teekeh.ref.NetworkUtils;

import ir.adad.client.Adad;
import ir.adad.client.Banner;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Fetches the main JSON feed in the background and sorts its items into static lists on
 * MainActivity. It then fills the fragment lists, home grids, banner and slides on the UI thread.
 * MainActivity.loadError is 0 on success and 1 when cancelled before starting or on a JSON error.
 */
public class DataLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * The owning activity. doInBackground writes its fields from the worker thread, and showData
     * and the slide listeners read them later on the UI thread.
     */
    final MainActivity activity;

    /**
     * Adds nothing to AsyncTask's default behaviour, so no views change before the worker starts.
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }


    public DataLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns null. Success or failure is reported only through MainActivity.loadError and
     * the fields this method fills.
     */
    protected Void doInBackground(Void... params) {
        // A task cancelled before any work is marked failed with loadError 1.
        if (isCancelled()) {
            MainActivity.loadError = 1;
            return null;
        }
        // Reset at the start of each run, so a failure from an earlier run does not hide this
        // run's results.
        MainActivity.loadError = 0;
        try {
            // Every list is emptied before any fetch, so a rerun rebuilds the lists instead of
            // adding to them. A run with no network therefore ends with all lists empty.
            MainActivity.feedItems.clear();
            MainActivity.homeItems.clear();
            MainActivity.typeOneItems.clear();
            MainActivity.imageItems.clear();
            MainActivity.textItems.clear();
            MainActivity.categoryItems.clear();
            this.activity.slideIds.clear();
            this.activity.slidePositions.clear();
            // With no network nothing is fetched and loadError stays 0, so showData still takes the
            // success path, with empty lists.
            if (NetworkUtils.isNetworkAvailable(this.activity.getBaseContext())) {
                // mainJson first holds the whole response. Inside the loop it is overwritten with
                // each item object in turn.
                this.activity.mainJson = JsonFetcher.fetchJson(MainActivity.mainJsonUrl);
                // Every item needs every key read below. A missing key makes getString throw
                // JSONException, which ends parsing and sets loadError to 1, while items added so
                // far stay in the lists.
                this.activity.itemsArray = this.activity.mainJson.getJSONArray("teekeh");
                int length = this.activity.itemsArray.length();
                // loadError was set to 0 earlier in this run, and items are read only while it is
                // still 0.
                if (MainActivity.loadError == 0) {
                    int itemIndex = 0;
                    // On cancel, the break leaves the items read so far in the lists and moves on
                    // to the settings fetch. AsyncTask then calls onCancelled instead of
                    // onPostExecute, so showData does not run.
                    for (int i = 0; i < length; i++) {
                        if (isCancelled()) {
                            cancel(true);
                            break;
                        }
                        // Each item gets a new map because the same map object goes into feedItems
                        // and may also go into homeItems and one type list.
                        HashMap<String, String> item = new HashMap<>();
                        this.activity.mainJson = this.activity.itemsArray.getJSONObject(i);
                        item.put("id", this.activity.mainJson.getString("id"));
                        item.put("type", this.activity.mainJson.getString("type"));
                        item.put("title", this.activity.mainJson.getString("title"));
                        item.put("price", this.activity.mainJson.getString("price"));
                        item.put("info1", this.activity.mainJson.getString("info1"));
                        item.put("info2", this.activity.mainJson.getString("info2"));
                        item.put("info3", this.activity.mainJson.getString("info3"));
                        item.put("info4", this.activity.mainJson.getString("info4"));
                        item.put("info5", this.activity.mainJson.getString("info5"));
                        item.put("image", this.activity.mainJson.getString("image"));
                        item.put("video", this.activity.mainJson.getString("video"));
                        item.put("file", this.activity.mainJson.getString("file"));
                        item.put("show_home", this.activity.mainJson.getString("show_home"));
                        item.put("host_fld", this.activity.mainJson.getString("host_fld"));
                        item.put("by_baz_code", this.activity.mainJson.getString("by_baz_code"));
                        item.put("by_pro_code", this.activity.mainJson.getString("by_pro_code"));
                        item.put("show_slide", this.activity.mainJson.getString("show_slide"));
                        // categoryItems gets every item, whatever its type. The image path is
                        // prefixed with hostName and the fourth field is empty; hostName "H/" with
                        // image "p.jpg" gives "H/p.jpg".
                        MainActivity.categoryItems.add(new ListItem(this.activity.hostName + this.activity.mainJson.getString("image"), this.activity.mainJson.getString("title"), this.activity.mainJson.getString("price"), ""));

                        // slideIds and slidePositions stay parallel: each slide item adds its id
                        // and its feed index. itemIndex always equals i, which is also the item's
                        // index in feedItems. Example: slide items at positions 2 and 5 give
                        // slidePositions [2, 5].
                        if (this.activity.mainJson.getString("show_slide").equals("1")) {
                            this.activity.slideIds.add(this.activity.mainJson.getString("id"));
                            this.activity.slidePositions.add(itemIndex);
                        }
                        itemIndex++;
                        // An item can land in homeItems and in one type list. Types other than
                        // "1", "2" and "3" go only to feedItems and categoryItems.
                        if (this.activity.mainJson.getString("show_home").equals("1")) {
                            MainActivity.homeItems.add(item);
                        }
                        if (this.activity.mainJson.getString("type").equals("1")) {
                            MainActivity.typeOneItems.add(item);
                        }
                        if (this.activity.mainJson.getString("type").equals("2")) {
                            MainActivity.imageItems.add(item);
                        }
                        if (this.activity.mainJson.getString("type").equals("3")) {
                            MainActivity.textItems.add(item);
                        }
                        MainActivity.feedItems.add(item);
                    }
                }
                // The settings come from a second fetch of the same URL, which this time reads the
                // teekeh_u array.
                this.activity.settingsJson = JsonFetcher.fetchJson(MainActivity.mainJsonUrl);
                this.activity.listArray = this.activity.settingsJson.getJSONArray("teekeh_u");
                int settingsCount = this.activity.listArray.length();
                if (MainActivity.loadError == 0) {
                    int j = 0;
                    while (j < settingsCount) {
                        if (isCancelled()) {
                            cancel(true);
                            // Unlike the break in the item loop, a cancel here returns at once and
                            // skips the remaining settings entries.
                            return null;
                        }
                        // Like mainJson, settingsJson is reused: it first holds the whole response
                        // and then each settings entry in turn.
                        this.activity.settingsJson = this.activity.listArray.getJSONObject(j);
                        if (this.activity.settingsJson.getString("update").equals("1")) {
                            try {
                                // Non-digit characters are removed before parsing, so version
                                // "2.1.3" becomes 213 and an appVersionCode of 212 marks an
                                // update. A version that fails to parse is ignored. This method
                                // only ever sets updateAvailable and never clears it.
                                if (MainActivity.appVersionCode < Integer.parseInt(this.activity.settingsJson.getString("version").replaceAll("[\\D]", ""))) {
                                    this.activity.updateAvailable = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Any entry with banner "1" sets bannerEnabled. Later such entries
                        // overwrite the link and image texts, so the last one wins.
                        if (this.activity.settingsJson.getString("banner").equals("1")) {
                            // bannerEnabled is static and this method never sets it back to false,
                            // so once true it stays true for later runs.
                            MainActivity.bannerEnabled = true;
                            this.activity.bannerLink = this.activity.settingsJson.getString("banner_lnk");
                            this.activity.bannerImage = this.activity.settingsJson.getString("banner_img");
                        }
                        j++;
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Error", e.getMessage());
            // Items parsed before the error stay in the lists, but showData skips them because
            // loadError is 1.
            MainActivity.loadError = 1;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread only after a run that was not cancelled, and passes all view updates
     * to showData.
     */
    protected void onPostExecute(Void result) {
        showData(result);
    }

    /**
     * The notification image is deleted and downloaded again on every call, whether or not the
     * feed loaded. The download runs in its own task and does not hold up the rest of this method.
     */
    protected void showData(Void result) {
        Banner myBanner;
        String imageUrl = this.activity.hostName + "teekehfile/ntf_main.jpg";
        File file = new File(this.activity.dataFolder + "ntf_main.jpg");
        if (file.exists()) {
            file.delete();
        }
        new ImageDownloadTask().execute(imageUrl);
        // Success branch. It ends in a return, so only a failed load reaches the offline views at
        // the end of this method.
        if (MainActivity.loadError == 0) {
            if (this.activity.updateAvailable) {
                // Shows the update dialog, based on the flag doInBackground set, before the lists
                // are refilled.
                this.activity.showUpdateDialog();
            }
            // The fragment lists are static, so they are emptied first to stop repeated loads from
            // duplicating rows.
            ProductsFragment.firstItems.clear();
            ProductsFragment.secondItems.clear();
            ProductsFragment.thirdItems.clear();
            RecentListFragment.items.clear();
            Part4ListFragment.adapterItems.clear();
            Part5ListFragment.adapterItems.clear();
            int homeCount = 0;
            // Walks feedItems in feed order, so the home rows and type lists keep the order of the
            // JSON.
            for (int i = 0; i < MainActivity.feedItems.size(); i++) {
                // Home items fill three rows of up to three items each
                if (MainActivity.feedItems.get(i).get("show_home").equals("1")) {
                    // homeCount counts only home items: 0–2 fill the first row, 3–5 the second,
                    // 6–8 the third. Example: with 10 home items the rows get 3, 3 and 3, and the
                    // tenth is dropped.
                    if (homeCount < 3) {
                        ProductsFragment.firstItems.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), MainActivity.feedItems.get(i).get("type")));
                    }
                    if (homeCount >= 3 && homeCount < 6) {
                        ProductsFragment.secondItems.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), MainActivity.feedItems.get(i).get("type")));
                    }
                    if (homeCount >= 6 && homeCount < 9) {
                        ProductsFragment.thirdItems.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), MainActivity.feedItems.get(i).get("type")));
                    }
                    homeCount++;
                }
                if (MainActivity.feedItems.get(i).get("type").equals("1")) {
                    // The type lists pass an empty fourth field, while the home rows pass the
                    // item's type.
                    RecentListFragment.items.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), ""));
                }
                if (MainActivity.feedItems.get(i).get("type").equals("2")) {
                    Part4ListFragment.adapterItems.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), ""));
                }
                if (MainActivity.feedItems.get(i).get("type").equals("3")) {
                    Part5ListFragment.adapterItems.add(new ListItem(this.activity.hostName + MainActivity.feedItems.get(i).get("image"), MainActivity.feedItems.get(i).get("title"), MainActivity.feedItems.get(i).get("price"), ""));
                }
            }
            // The adapters are set again after the lists are refilled, so the grids and lists show
            // the new rows.
            ProductsFragment.firstGrid.setAdapter(ProductsFragment.firstAdapter);
            ProductsFragment.secondGrid.setAdapter(ProductsFragment.secondAdapter);
            ProductsFragment.thirdGrid.setAdapter(ProductsFragment.thirdAdapter);
            ProductsFragment.mainBox.setVisibility(View.VISIBLE);
            RecentListFragment.listView.setAdapter(RecentListFragment.adapter);
            Part4ListFragment.listView.setAdapter(Part4ListFragment.adapter);
            Part5ListFragment.listView.setAdapter(Part5ListFragment.adapter);
            // Only the first home grid is made visible here; the second and third grids keep
            // whatever visibility they already had.
            ProductsFragment.firstGrid.setVisibility(View.VISIBLE);
            RecentListFragment.listView.setVisibility(View.VISIBLE);
            Part4ListFragment.listView.setVisibility(View.VISIBLE);
            Part5ListFragment.listView.setVisibility(View.VISIBLE);
            // Hides the progress bars and the offline and connection boxes, the reverse of the
            // failure path below.
            ProductsFragment.progressBar.setVisibility(View.GONE);
            ProductsFragment.offlineBox.setVisibility(View.GONE);
            RecentListFragment.progressBar.setVisibility(View.GONE);
            RecentListFragment.offlineBox.setVisibility(View.GONE);
            Part4ListFragment.progressBar.setVisibility(View.GONE);
            Part4ListFragment.connectionBox.setVisibility(View.GONE);
            Part5ListFragment.progressBar.setVisibility(View.GONE);
            Part5ListFragment.connectionBox.setVisibility(View.GONE);
            // Each run with bannerEnabled set adds one more Banner view to ad_view.
            if (MainActivity.bannerEnabled) {
                this.activity.bannerLayout.setVisibility(View.VISIBLE);

                CategoryListFragment.bannerShadow.setVisibility(View.VISIBLE);
                ProductsFragment.bannerShadow.setVisibility(View.VISIBLE);
                RecentListFragment.bannerShadow.setVisibility(View.VISIBLE);
                Part4ListFragment.bannerLayout.setVisibility(View.VISIBLE);
                Part5ListFragment.bannerLayout.setVisibility(View.VISIBLE);
                PackageListFragment.bannerLayout.setVisibility(View.VISIBLE);
                // Builds a new Banner with the activity as its context and adds it to the
                // activity's ad_view layout.
                myBanner = new Banner(this.activity);
                ((RelativeLayout) this.activity.findViewById(R.id.ad_view)).addView(myBanner);
                Adad.prepareInterstitialAd();
                // Exceptions from enabling or disabling banner ads are swallowed, so an ad failure
                // cannot stop the slide setup that follows.
                try {
                    Adad.enableBannerAds();
                } catch (Exception e) {
                }
            } else {
                try {
                    Adad.disableBannerAds();
                } catch (Exception e) {
                }
            }
            // Up to three slides come from the first three show_slide items. firstSlidePosition,
            // secondSlidePosition and thirdSlidePosition store their feedItems positions for the
            // click listeners. Example: slidePositions [2, 5] sets firstSlidePosition 2 and
            // secondSlidePosition 5, and leaves the third slide untouched.
            if (this.activity.slideIds.size() > 0) {
                // One ImageLoader serves all the slides and shows the loading drawable until each
                // image arrives. A slide id of "17" gives the path hostName +
                // "teekehfile/imagebig_17.jpg".
                ImageLoader imageLoader = new ImageLoader(this.activity);
                imageLoader.displayImage(this.activity.hostName + "teekehfile/imagebig_" + this.activity.slideIds.get(0) + ".jpg", R.drawable.loading, ProductsFragment.slideImageOne);
                this.activity.firstSlidePosition = this.activity.slidePositions.get(0);
                ProductsFragment.slideImageOne.setClickable(true);
                // The listener gets this task rather than the position, and reads
                // firstSlidePosition through task.activity when the slide is clicked.
                ProductsFragment.slideImageOne.setOnClickListener(new FirstSlideClickListener(this));
                if (this.activity.slideIds.size() > 1) {
                    imageLoader.displayImage(this.activity.hostName + "teekehfile/imagebig_" + this.activity.slideIds.get(1) + ".jpg", R.drawable.loading, ProductsFragment.slideImageTwo);
                    this.activity.secondSlidePosition = this.activity.slidePositions.get(1);
                    ProductsFragment.slideImageTwo.setClickable(true);
                    ProductsFragment.slideImageTwo.setOnClickListener(new SecondSlideClickListener(this));
                }
                // Slides past the third are ignored. Each return ends the success branch before
                // the failure views below.
                if (this.activity.slideIds.size() > 2) {
                    imageLoader.displayImage(this.activity.hostName + "teekehfile/imagebig_" + this.activity.slideIds.get(2) + ".jpg", R.drawable.loading, ProductsFragment.slideImageThree);
                    this.activity.thirdSlidePosition = this.activity.slidePositions.get(2);
                    ProductsFragment.slideImageThree.setClickable(true);
                    ProductsFragment.slideImageThree.setOnClickListener(new ThirdSlideClickListener(this));
                    return;
                }
                return;
            }
            return;
        }
        // Failure path, reached when loadError is not 0. It hides the progress bars and shows the
        // offline and connection boxes, the same views onCancelled sets.
        ProductsFragment.progressBar.setVisibility(View.GONE);
        ProductsFragment.offlineBox.setVisibility(View.VISIBLE);
        RecentListFragment.progressBar.setVisibility(View.GONE);
        RecentListFragment.offlineBox.setVisibility(View.VISIBLE);
        Part4ListFragment.progressBar.setVisibility(View.GONE);
        Part4ListFragment.connectionBox.setVisibility(View.VISIBLE);
        Part5ListFragment.progressBar.setVisibility(View.GONE);
        Part5ListFragment.connectionBox.setVisibility(View.VISIBLE);
    }

    /**
     * Called instead of onPostExecute when the task is cancelled. It shows the offline views but
     * leaves loadError and the lists as doInBackground left them.
     */
    protected void onCancelled() {
        ProductsFragment.progressBar.setVisibility(View.GONE);
        ProductsFragment.offlineBox.setVisibility(View.VISIBLE);
        RecentListFragment.progressBar.setVisibility(View.GONE);
        RecentListFragment.offlineBox.setVisibility(View.VISIBLE);
        Part4ListFragment.progressBar.setVisibility(View.GONE);
        Part4ListFragment.connectionBox.setVisibility(View.VISIBLE);
        Part5ListFragment.progressBar.setVisibility(View.GONE);
        Part5ListFragment.connectionBox.setVisibility(View.VISIBLE);
    }
}
