package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

/**
 * Starts SearchActivity from the given MainActivity with an explicit intent, one new screen per
 * click.
 */
class SearchOpenListener implements View.OnClickListener {
    final MainActivity activity;

    SearchOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
