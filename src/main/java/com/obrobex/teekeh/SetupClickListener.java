/*
 * Dismisses a keyboard setup dialog, sets the static keyboardCheckPending flag, and then acts on
 * the activity's inputMethodState.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SetupClickListener implements View.OnClickListener {
    final Dialog dialog;
    final InputMethodManager inputManager;
    final MainActivity activity;

    SetupClickListener(MainActivity mainActivity, Dialog dialog, InputMethodManager inputMethodManager) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.inputManager = inputMethodManager;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        MainActivity.keyboardCheckPending = true;
        // State 0 opens SetupActivity and state 2 opens the system input method picker. Any other
        // value only dismisses the dialog and sets the flag.
        if (this.activity.inputMethodState == 0) {
            Intent intent = new Intent(this.activity, SetupActivity.class);
            this.activity.startActivity(intent);
        }
        if (this.activity.inputMethodState == 2) {
            this.inputManager.showInputMethodPicker();
        }
    }
}
