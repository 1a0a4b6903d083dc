/*
 * Stores the four row fields under fixed string keys in the map itself. Code that expects a plain
 * map can read it, and the getters read the same keys back.
 */
package com.obrobex.teekeh;

import java.util.HashMap;

/**
 * A catalogue row, kept as a map so it sits in the ArrayList<HashMap<String, String>> lists.
 */
public class ListItem extends HashMap<String, String> {

    /**
     * A HashMap accepts null values, so a null argument is stored as is and its getter then
     * returns null.
     */
    public ListItem(String imageUrl, String title, String value, String type) {
        put("imageUrl", imageUrl);
        put("title", title);
        put("value", value);
        put("type", type);
    }

    public String getImageUrl() {
        return get("imageUrl");
    }

    public String getTitle() {
        return get("title");
    }

    public String getValue() {
        return get("value");
    }

    public String getType() {
        return get("type");
    }
}
