/*
 * Sets the given layout to GONE on click, so it also stops taking space in its parent. Nothing in
 * this listener shows it again.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hides the new-install alert of the download screen when it is tapped.
 */
class HideLayoutClickListener implements View.OnClickListener {
    final DownActivity activity;
    final RelativeLayout layout;

    HideLayoutClickListener(DownActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.layout.setVisibility(View.GONE);
    }
}
