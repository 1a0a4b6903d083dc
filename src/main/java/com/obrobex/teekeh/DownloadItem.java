/*
 * Holds one pack row. The constructor sets all three fields, and the getters return them unchanged
 * to whoever lists the packs.
 */
package com.obrobex.teekeh;

/**
 * A pack row in the download and installed lists: title, pack id and the path of its picture.
 */
public class DownloadItem {
    String title;
    int id;
    String imagePath;

    public DownloadItem(String title, int id, String imagePath) {
        this.title = title;
        this.id = id;
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }
}
