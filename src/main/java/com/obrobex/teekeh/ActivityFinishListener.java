/*
 * Finishes the HelpActivity it was built with on any click, so the user returns to the screen
 * beneath it.
 */
package com.obrobex.teekeh;

import android.view.View;

/**
 * Only closes HelpActivity.
 */
class ActivityFinishListener implements View.OnClickListener {
    final HelpActivity activity;

    ActivityFinishListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
