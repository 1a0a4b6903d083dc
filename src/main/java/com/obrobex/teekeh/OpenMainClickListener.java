/*
 * Click handler that finishes the setup screen and opens MainActivity. CLEAR_TOP closes any
 * activities above an existing MainActivity in the task instead of stacking a new copy.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

class OpenMainClickListener implements View.OnClickListener {
    final SetupActivity activity;

    OpenMainClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mainIntent = new Intent(this.activity, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.finish();
        this.activity.startActivity(mainIntent);
    }
}
