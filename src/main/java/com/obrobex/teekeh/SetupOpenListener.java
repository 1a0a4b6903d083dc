/*
 * Closes the intro overlay in three steps: it hides the overlay, lets the drawer be opened by
 * swipe again, and launches SetupActivity on top of MainActivity. SetupPagerListener runs this
 * same onClick from the last intro page.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Closes the first-launch intro: hides it, unlocks the drawer and opens the setup guide.
 */
class SetupOpenListener implements View.OnClickListener {
    final MainActivity activity;
    final RelativeLayout introView;

    SetupOpenListener(MainActivity activity, RelativeLayout introView) {
        this.activity = activity;
        this.introView = introView;
    }

    @Override
    public void onClick(View view) {
        introView.setVisibility(View.GONE);
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        activity.startActivity(new Intent(activity, SetupActivity.class));
    }
}
