/*
 * Handles a dialog button press: raises the activity's score by one, saves it to a file, closes
 * the dialog and then runs the activity's back action.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class CounterClickListener implements View.OnClickListener {
    final Dialog dialog;
    final File file;
    final MainActivity activity;


    CounterClickListener(MainActivity mainActivity, File file, Dialog dialog) {
        this.activity = mainActivity;
        this.file = file;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The score is saved as decimal text, so a score of 4 becomes 5 and the file then holds
        // "5".
        this.activity.scoreValue++;
        FileUtils.writeFile(this.file, String.valueOf(this.activity.scoreValue));
        // showScoreOnBack is cleared before onBackPressed runs, so the back handling always sees
        // it as false.
        this.activity.showScoreOnBack = false;
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }
}
