/*
 * Clicks the owning RepeatTouchListener's click listener on its touched view. It reschedules
 * itself first, so the clicks repeat every interval milliseconds until the callback is removed.
 */
package com.obrobex.teekeh;

class RepeatRunnable implements Runnable {

    final RepeatTouchListener touchListener;

    RepeatRunnable(RepeatTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.handler.postDelayed(this, touchListener.interval);
        touchListener.clickListener.onClick(touchListener.touchedView);
    }
}
