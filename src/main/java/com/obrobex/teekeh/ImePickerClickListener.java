/*
 * Opens the system input method picker when the current default input method belongs to another
 * package. It then starts a timer that runs ImeCheckRunnable until that check sees this app's
 * keyboard selected. The picker returns without waiting for a choice, so the timer is what notices
 * the user's selection. If this app's keyboard is already the default, or no listed method is the
 * default, the click does nothing.
 */
package com.obrobex.teekeh;

import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.Timer;

class ImePickerClickListener implements View.OnClickListener {
    final SetupActivity activity;
    final int count;
    final List<InputMethodInfo> items;
    final InputMethodManager inputMethodManager;

    ImePickerClickListener(SetupActivity activity, int count, List<InputMethodInfo> items, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.count = count;
        this.items = items;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View view) {
        // Only the first count entries are examined, and the loop stops at the first one whose id
        // equals the default input method.
        for (int i = 0; i < this.count; i++) {
            InputMethodInfo info = this.items.get(i);
            if (info.getId().equals(Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (!info.getPackageName().equals(this.activity.getPackageName())) {
                    this.inputMethodManager.showInputMethodPicker();
                    // pollTimerRunning is 1 while a poll timer is running, so the old timer is cancelled
                    // first and only one polls at a time.
                    if (this.activity.pollTimerRunning == 1) {
                        this.activity.refreshTimer.cancel();
                    }
                    // The second argument makes it a daemon timer that does not keep the process
                    // alive. The schedule below waits 500 ms before the first check, then checks
                    // every 1000 ms.
                    this.activity.refreshTimer = new Timer(" ", true);
                    this.activity.refreshTask = new ImeCheckTimerTask(this.activity);
                    this.activity.refreshTimer.schedule(this.activity.refreshTask, 500, 1000);
                    this.activity.pollTimerRunning = 1;
                    return;
                }
                // The default input method is already this app's keyboard, so no picker or timer
                // is needed.
                return;
            }
        }
    }
}
