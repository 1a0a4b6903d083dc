/*
 * Click handler that calls finish on the ContactActivity passed to its constructor, closing that
 * screen when tapped.
 */
package com.obrobex.teekeh;

import android.view.View;

class ContactCloseClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactCloseClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
