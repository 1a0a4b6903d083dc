/*
 * Turns press-and-hold on a view into repeated clicks. On ACTION_DOWN it clicks once and schedules
 * RepeatRunnable after initialDelay, and that runnable then reschedules itself every interval.
 * ACTION_UP or ACTION_CANCEL removes the pending run and clears touchedView.
 */
package com.obrobex.teekeh;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {

	Handler handler = new Handler();
	private int initialDelay;
	final int interval;
	final View.OnClickListener clickListener;
	View touchedView;

	private Runnable repeatRunnable = new RepeatRunnable(this);

	public RepeatTouchListener(int initialDelay,
							   int interval, View.OnClickListener clickListener) {
		if (clickListener == null)
			throw new IllegalArgumentException("null runnable");
		if (initialDelay < 0 || interval < 0)
			throw new IllegalArgumentException("negative interval");

		this.initialDelay = initialDelay;
		this.interval = interval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Removing the callback first stops a second down event from leaving two repeat
				// chains running.
				handler.removeCallbacks(repeatRunnable);
				handler.postDelayed(repeatRunnable, initialDelay);
				touchedView = view;
				clickListener.onClick(view);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(repeatRunnable);
				touchedView = null;
				return true;
		}

		// Other actions, such as moves, are not consumed.
		return false;
	}

}
