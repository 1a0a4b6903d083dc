/*
 * Holds one keyboard grid cell. The constructor sets all four fields. Only bitmap and title have
 * getters, so code in this package reads extra and path directly.
 */
package com.obrobex.teekeh;

import android.graphics.Bitmap;

/**
 * A keyboard grid cell: its picture, caption, and the extra text and file path a tap uses.
 */
public class GridItem {
    Bitmap bitmap;
    String extra;
    String title;
    String path;

    public GridItem(Bitmap bitmap, String extra, String title, String path) {
        this.bitmap = bitmap;
        this.extra = extra;
        this.title = title;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }
}
