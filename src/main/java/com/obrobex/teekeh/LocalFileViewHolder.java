/*
 * Caches a stored-item row's title, id and image views between binds.
 */
package com.obrobex.teekeh;

import android.widget.ImageView;
import android.widget.TextView;

class LocalFileViewHolder
{
    TextView title, id;
    ImageView image;
}
