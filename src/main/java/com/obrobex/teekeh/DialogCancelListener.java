/*
 * Sets MainActivity's static keyboardCheckPending flag whenever the dialog this listener is
 * attached to is cancelled.
 */
package com.obrobex.teekeh;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        MainActivity.keyboardCheckPending = true;
    }
}
