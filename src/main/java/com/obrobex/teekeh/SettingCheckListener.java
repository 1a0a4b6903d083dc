/*
 * Saves the first setting when its checkbox is clicked, passing the negated state: a checked box
 * passes false and an unchecked one passes true.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.CheckBox;

class SettingCheckListener implements View.OnClickListener
{
    final SettingAdapter adapter;

    SettingCheckListener(SettingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        final boolean isChecked = ((CheckBox) v).isChecked();
        SettingActivity.saveMainSetting(!isChecked);
    }
}
