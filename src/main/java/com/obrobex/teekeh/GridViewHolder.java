/*
 * Caches a grid cell's text and image views, together with the adapter that created the holder.
 */
package com.obrobex.teekeh;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder
{
    final GridAdapter adapter;

    TextView text;
    ImageView image;

    GridViewHolder(GridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
