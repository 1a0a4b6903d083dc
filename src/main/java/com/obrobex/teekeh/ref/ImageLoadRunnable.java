/*
 * Runs on ImageLoader's executor to fetch one request's bitmap, store it in the memory cache and
 * post a DisplayImageRunnable to the UI thread.
 */
package com.obrobex.teekeh.ref;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageLoadRunnable implements Runnable {
    final ImageLoader loader;
    ImageLoadRequest request;

    ImageLoadRunnable(ImageLoader loader, ImageLoadRequest request) {
        this.loader     = loader;
        this.request    = request;
    }

    @Override
    public void run() {

        // Skips the download when the view has already been bound to another url.
        if (loader.isViewReused(request)) {
            return;
        }

        Bitmap bmp = loader.downloadBitmap(request.url);
        // A null result is stored too. get then returns null, so a later request tries again.
        loader.memoryCache.put(request.url, bmp);
        // Checked again because the view may have been rebound while the download ran.
        if (loader.isViewReused(request)) {
            return;
        }
        DisplayImageRunnable displayRunnable    = new DisplayImageRunnable(loader, bmp, request);
        // The view's context must be an Activity; any other context makes this cast throw on the
        // worker thread.
        Activity activity                       = (Activity) request.imageView.getContext();
        activity.runOnUiThread(displayRunnable);
    }
}
