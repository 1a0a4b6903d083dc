/*
 * Finishes the DownActivity given at construction, which closes the download screen on any click.
 */
package com.obrobex.teekeh;

import android.view.View;

/**
 * Only closes DownActivity.
 */
class FinishActivityClickListener implements View.OnClickListener {
    final DownActivity activity;

    FinishActivityClickListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
