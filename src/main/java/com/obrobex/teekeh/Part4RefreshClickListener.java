/*
 * Handles the Part4ListFragment refresh button. If a network is reported, it hides the connection
 * box, shows the progress bar and asks MainActivity to reload. Otherwise it shows the box and
 * hides the progress bar.
 */
package com.obrobex.teekeh;

import android.view.View;

import com.obrobex.teekeh.ref.NetworkUtils;

class Part4RefreshClickListener implements View.OnClickListener {
    final Part4ListFragment fragment;

    Part4RefreshClickListener(Part4ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // This uses Part4ListFragment's static views, so onCreateView must have set them before a
        // click arrives.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Part4ListFragment.connectionBox.setVisibility(View.GONE);
            Part4ListFragment.progressBar.setVisibility(View.VISIBLE);
            // Any exception from the reload is swallowed, so the progress bar stays visible.
            try {
                MainActivity.reloadData();
            } catch (Exception e) {
            }
        } else {
            Part4ListFragment.connectionBox.setVisibility(View.VISIBLE);
            Part4ListFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
