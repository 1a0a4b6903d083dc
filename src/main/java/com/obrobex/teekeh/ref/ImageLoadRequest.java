/*
 * Pairs a url with the ImageView meant to show it; isViewReused compares both against the loader's
 * latest mapping.
 */
package com.obrobex.teekeh.ref;

import android.widget.ImageView;

class ImageLoadRequest {
    public String url;
    public ImageView imageView;
    final ImageLoader loader;

    public ImageLoadRequest(ImageLoader loader, String url, ImageView imageView){
        this.loader         = loader;
        this.url            = url;
        this.imageView      = imageView;
    }
}
