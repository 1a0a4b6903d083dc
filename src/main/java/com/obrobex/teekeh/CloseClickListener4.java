/*
 * Click handler that closes the ShowproActivity it was built with by calling finish on it.
 */
package com.obrobex.teekeh;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {
    final ShowproActivity activity;

    CloseClickListener4(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
