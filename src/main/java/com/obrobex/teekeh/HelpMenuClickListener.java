/*
 * Reuses one dialog for every help row. On each tap it puts the row's item in the header and asks
 * ImageLoader for a picture whose path is built from the row position. It then wires the close
 * button and shows the dialog.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.ImageLoader;

/**
 * Shows the shared help dialog for the tapped row: its title and its picture from the server,
 * teekehfile/help_<position>.jpg.
 */
class HelpMenuClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity activity;
    final Dialog dialog;
    final String hostName;
    final ImageLoader imageLoader;

    HelpMenuClickListener(HelpActivity activity, Dialog dialog, String hostName) {
        this.activity = activity;
        this.dialog = dialog;
        this.hostName = hostName;
        // One loader for each listener, built from the activity, so every row tap goes through the
        // same instance.
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) dialog.findViewById(R.id.header_text)).setText((String) parent.getItemAtPosition(position));
        ImageView image = (ImageView) dialog.findViewById(R.id.item_image);
        // hostName is joined with no separator. Example: row 2 loads hostName +
        // teekehfile/help_2.jpg and shows the loading drawable until the picture arrives.
        imageLoader.displayImage(hostName + "teekehfile/help_" + position + ".jpg", R.drawable.loading, image);
        // A new close listener is set on every tap. setOnClickListener replaces the previous
        // listener instead of adding another.
        dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }
}
