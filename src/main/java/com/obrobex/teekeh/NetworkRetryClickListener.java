/*
 * Handles the retry button of the recent list's offline box. If the activity reports a network, it
 * hides the box, shows the progress bar and asks MainActivity to reload data. Otherwise it shows
 * the box and hides the progress bar.
 */
package com.obrobex.teekeh;

import android.view.View;

import com.obrobex.teekeh.ref.NetworkUtils;

class NetworkRetryClickListener implements View.OnClickListener {
    final RecentListFragment fragment;

    NetworkRetryClickListener(RecentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // This reads RecentListFragment's static views, so that fragment must have created them
        // before a click arrives.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            RecentListFragment.offlineBox.setVisibility(View.GONE);
            RecentListFragment.progressBar.setVisibility(View.VISIBLE);
            // Any exception from the reload is swallowed, so the progress bar stays visible.
            try {
                MainActivity.reloadData();
            } catch (Exception e) {
            }
        } else {
            RecentListFragment.offlineBox.setVisibility(View.VISIBLE);
            RecentListFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
