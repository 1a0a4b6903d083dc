/*
 * Click handler that calls finish on the SetupActivity given at construction, closing the setup
 * screen when tapped.
 */
package com.obrobex.teekeh;

import android.view.View;

class FinishActivityClickListener2 implements View.OnClickListener {
    final SetupActivity activity;

    FinishActivityClickListener2(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
