/*
 * On click, dismisses the given dialog and then sets the static keyboardCheckPending flag, the
 * same flag that DialogCancelListener sets when a dialog is cancelled.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;
    final MainActivity activity;

    DialogDismissListener2(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        MainActivity.keyboardCheckPending = true;
    }
}
