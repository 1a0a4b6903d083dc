/*
 * Closes the settings screen by finishing the activity it was built with whenever the clicked view
 * is tapped.
 */
package com.obrobex.teekeh;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener{
 CloseClickListener3(SettingActivity activity){this.activity=activity;}
 final SettingActivity activity;
 @Override
 public void onClick(View v) {
  activity.finish();
 }
}
