/*
 * Reads the drawer state on each click and does the opposite.
 */
package com.obrobex.teekeh;

import android.view.Gravity;
import android.view.View;

/**
 * The menu button: opens the drawer at END, or closes it when it is open.
 */
class SearchToggleListener implements View.OnClickListener {
    final MainActivity activity;

    SearchToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // END is the trailing edge: the right side in left-to-right layouts, the left side in
        // right-to-left ones.
        if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
            activity.drawerLayout.closeDrawer(activity.drawerContainer);
        } else {
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
