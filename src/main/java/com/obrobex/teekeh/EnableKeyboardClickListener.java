/*
 * Sends the user to the system input method settings when no input method from this app's package
 * is in the given list. It then shows a long toast telling them to press back after enabling the
 * keyboard. SetupActivity builds this listener and passes in the list and its count.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.widget.Toast;

import java.util.List;

class EnableKeyboardClickListener implements View.OnClickListener {
    final SetupActivity activity;
    final int count;
    final List<InputMethodInfo> items;

    EnableKeyboardClickListener(SetupActivity activity, int count, List<InputMethodInfo> items) {
        this.activity = activity;
        this.count = count;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        boolean alreadyEnabled = false;
        // Only the first count entries are scanned, so count must not exceed the list size. The
        // match is on package name alone, so any input method from this package counts as enabled.
        for (int i = 0; i < this.count; i++) {
            if (this.items.get(i).getPackageName().equals(this.activity.getPackageName())) {
                alreadyEnabled = true;
                break;
            }
        }
        if (!alreadyEnabled) {
            // Flags are NEW_TASK and CLEAR_TASK, so request code 2000 gets no result when the user
            // is done; SetupActivity reads the state again in onResume.
            this.activity.startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), 2000);
            // The toast is shown right after the settings screen is launched, so it appears over
            // that screen as a hint.
            Toast.makeText(this.activity.getApplicationContext(), "بعد از فعال کردن کیبورد تیکه، دکمه بازگشت را بزنید.", Toast.LENGTH_LONG).show();
        }
    }
}
