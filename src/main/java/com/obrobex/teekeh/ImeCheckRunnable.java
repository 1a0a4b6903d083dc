/*
 * Runs on the UI thread on each tick of the setup poll timer and checks whether this app's
 * keyboard is the current default input method. Once it is, it shows the tick and hides the
 * selection hint. It also sets the status text, disables the enable and select buttons, enables
 * the third button and stops the timer. Until then the screen is left as it is, and the next tick
 * checks again.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class ImeCheckRunnable implements Runnable {
    final ImeCheckTimerTask timerTask;

    ImeCheckRunnable(ImeCheckTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Setting pollTimerRunning to 1 marks a live timer, so the picker listener cancels it
        // before starting another.
        this.timerTask.activity.pollTimerRunning = 1;
        List<InputMethodInfo> imeList = ((InputMethodManager) this.timerTask.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        int listSize = imeList.size();
        boolean keyboardEnabled = false;
        for (int i = 0; i < listSize; i++) {
            InputMethodInfo info = imeList.get(i);
            // Both tests must pass: the id must equal the secure default-input-method setting, and
            // the package must be this app's. An enabled keyboard from this app that is not the
            // default does not count.
            if (info.getId().equals(Settings.Secure.getString(this.timerTask.activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)) && info.getPackageName().equals(this.timerTask.activity.getPackageName())) {
                keyboardEnabled = true;
                break;
            }
        }
        if (keyboardEnabled) {
            this.timerTask.activity.tick2Image.setVisibility(View.VISIBLE);
            this.timerTask.activity.selectHintText.setVisibility(View.GONE);
            this.timerTask.activity.selectedStatusText.setText("کیبورد تیکه انتخاب شده");
            this.timerTask.activity.enableButton.setEnabled(false);
            this.timerTask.activity.selectButton.setEnabled(false);
            this.timerTask.activity.thirdButton.setEnabled(true);
            // Resetting pollTimerRunning before cancelling tells the picker listener there is no live timer
            // left to cancel.
            this.timerTask.activity.pollTimerRunning = 0;
            this.timerTask.activity.refreshTimer.cancel();
        }
    }
}
