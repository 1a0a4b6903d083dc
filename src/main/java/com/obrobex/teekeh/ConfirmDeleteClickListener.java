/*
 * Handles the confirm button of the dialog built by PackageListFragment.showDeleteDialog. It marks
 * the deletion as confirmed, deletes the chosen package and list row, and then closes the dialog.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    final int groupIndex;
    final int packageId;
    final Dialog dialog;

    ConfirmDeleteClickListener(int groupPosition, int pkgId, Dialog dialog) {
        this.groupIndex = groupPosition;
        this.packageId = pkgId;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This is set before deletePackage runs. showDeleteDialog resets it to false each time a
        // new dialog opens.
        PackageListFragment.deleteConfirmed = true;
        PackageListFragment.deletePackage(this.groupIndex, this.packageId);
        this.dialog.dismiss();
    }
}
