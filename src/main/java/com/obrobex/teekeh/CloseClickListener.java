/*
 * Ends the owning PartActivity by calling finish whenever the view it is attached to is clicked.
 */
package com.obrobex.teekeh;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PartActivity activity;

    CloseClickListener(PartActivity partActivity) {
        this.activity = partActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
