/*
 * Caches a setting row's title view between binds.
 */
package com.obrobex.teekeh;

import android.widget.TextView;

class SettingViewHolder
{
    TextView title;
}
