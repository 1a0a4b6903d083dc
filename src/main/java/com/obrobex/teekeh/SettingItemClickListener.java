/*
 * Toggles a settings row's checkbox when the row is tapped. Before the toggle, it saves the value
 * the box had through SettingActivity.saveMainSetting.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBoxView = (CheckBox) SettingActivity.settingList.getChildAt(position)
                .findViewById(R.id.setting_checkBox);

        // For example, a checked box saves true and then becomes unchecked.
        SettingActivity.saveMainSetting(checkBoxView.isChecked());
        checkBoxView.setChecked(!checkBoxView.isChecked());
    }

}
