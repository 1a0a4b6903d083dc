/*
 * Dismisses the dialog it was given when the clicked view is tapped, and leaves the activity and
 * other windows open.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

 class DismissClickListener implements View.OnClickListener{DismissClickListener(SettingActivity activity,Dialog dialog){this.activity=activity;this.dialog=dialog;}
 final SettingActivity activity;final Dialog dialog;
 @Override public void onClick(View v) {dialog.dismiss();}
}
