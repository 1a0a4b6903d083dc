/*
 * Moves the intro pager one page toward page 0 on each click. Once page 0 is reached, it hands off
 * to SetupOpenListener with the same intro view.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Next button of the intro. The pager starts at page 4 and steps down; from page 0 it closes the
 * intro as the close button does.
 */
class SetupPagerListener implements View.OnClickListener {
    final MainActivity activity;
    final RelativeLayout introView;

    SetupPagerListener(MainActivity activity, RelativeLayout introView) {
        this.activity = activity;
        this.introView = introView;
    }

    @Override
    public void onClick(View view) {
        int page = activity.splashPager.getCurrentItem();
        if (page > 0) {
            // Example: from page 4, four clicks reach page 0 and the fifth closes the intro.
            activity.splashPager.setCurrentItem(page - 1);
        } else {
            // A new listener is built just to run its onClick, so both close paths share one
            // sequence of steps.
            new SetupOpenListener(activity, introView).onClick(view);
        }
    }
}
