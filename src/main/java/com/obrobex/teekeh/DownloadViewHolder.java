/*
 * Holds a download row's title and id views, cached in the row's tag.
 */
package com.obrobex.teekeh;

import android.widget.TextView;

class DownloadViewHolder
{
    TextView title, id;
}
