/*
 * Click handler that closes the Dialog given at construction by calling dismiss on it; the
 * activity it was built with stays open.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final ShowproActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(ShowproActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
