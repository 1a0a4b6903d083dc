/*
 * Retries loading the products screen. With a network it hides the offline box, shows the progress
 * bar and calls MainActivity.reloadData; without one it shows the box and hides the bar. Any
 * exception from reloadData is ignored, leaving the bar visible.
 */
package com.obrobex.teekeh;

import android.view.View;

import com.obrobex.teekeh.ref.NetworkUtils;

class RefreshClickListener implements View.OnClickListener {
    final ProductsFragment fragment;

    RefreshClickListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            ProductsFragment.offlineBox.setVisibility(View.GONE);
            ProductsFragment.progressBar.setVisibility(View.VISIBLE);
            try {
                MainActivity.reloadData();
            } catch (Exception ignored) {
            }
        } else {
            ProductsFragment.offlineBox.setVisibility(View.VISIBLE);
            ProductsFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
