/*
 * Caches a row's title, subtitle and image views between binds.
 */
package com.obrobex.teekeh;

import android.widget.ImageView;
import android.widget.TextView;

class TwoTitleViewHolder
{
    TextView title, subtitle;
    ImageView image;
}
