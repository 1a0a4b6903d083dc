/*
 * Closes the search screen when the view this listener is attached to is clicked, by finishing the
 * SearchActivity passed at construction.
 */
package com.obrobex.teekeh;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final SearchActivity activity;

    CloseClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
