/*
 * Caches a list row's title and image views for reuse across binds.
 */
package com.obrobex.teekeh;

import android.widget.ImageView;
import android.widget.TextView;

class ItemImageViewHolder
{
    TextView title;
    ImageView image;
}
