/*
 * Runs on the UI thread to put a loaded bitmap into its view, or the loader's current placeholder
 * when loading gave null. It checks isViewReused once more because the view may have been rebound
 * to another url after this runnable was posted.
 */
package com.obrobex.teekeh.ref;

import android.graphics.Bitmap;

class DisplayImageRunnable implements Runnable {
    final ImageLoader loader;
    Bitmap bitmap;
    ImageLoadRequest request;

    public DisplayImageRunnable(ImageLoader loader, Bitmap bitmap, ImageLoadRequest request) {

        this.loader     = loader;
        this.bitmap     = bitmap;
        this.request    = request;
    }

    public void run() {

        if (loader.isViewReused(request)) {
            return;
        }
        if (bitmap != null) {
            request.imageView.setImageBitmap(bitmap);
        }
        else {
            request.imageView.setImageResource(loader.placeholderResId);
        }
    }
}
