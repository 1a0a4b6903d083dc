/*
 * Handles the Part5ListFragment refresh button. If a network is reported, it hides the connection
 * box, shows the progress bar and asks MainActivity to reload. Otherwise it shows the box and
 * hides the progress bar.
 */
package com.obrobex.teekeh;

import android.view.View;

import com.obrobex.teekeh.ref.NetworkUtils;

class Part5RefreshClickListener implements View.OnClickListener {
    final Part5ListFragment fragment;

    Part5RefreshClickListener(Part5ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // This uses Part5ListFragment's static views, so onCreateView must have set them before a
        // click arrives.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Part5ListFragment.connectionBox.setVisibility(View.GONE);
            Part5ListFragment.progressBar.setVisibility(View.VISIBLE);
            // Any exception from the reload is swallowed, so the progress bar stays visible.
            try {
                MainActivity.reloadData();
            } catch (Exception e) {
            }
        } else {
            Part5ListFragment.connectionBox.setVisibility(View.VISIBLE);
            Part5ListFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
