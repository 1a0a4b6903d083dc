/*
 * Dismisses the Dialog passed at construction whenever the view this listener is attached to is
 * clicked. The click does nothing else.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {

    final SettingActivity settingActivity;
    final Dialog dialog;

    DialogDismissListener3(SettingActivity settingActivity, Dialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
