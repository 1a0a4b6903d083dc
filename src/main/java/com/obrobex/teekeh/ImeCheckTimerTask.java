/*
 * Timer task that posts an ImeCheckRunnable to the activity's UI thread on each tick, because the
 * timer thread may not touch views.
 */
package com.obrobex.teekeh;

import java.util.TimerTask;

class ImeCheckTimerTask extends TimerTask {
    final SetupActivity activity;

    ImeCheckTimerTask(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new ImeCheckRunnable(this));
    }
}
