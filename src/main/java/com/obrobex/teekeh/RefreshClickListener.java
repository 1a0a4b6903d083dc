package com.obrobex.teekeh;

import android.os.AsyncTask;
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
                // An AsyncTask runs only once, so a finished load is replaced by a new one.
                if (MainActivity.dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
                    MainActivity.dataLoader = new DataLoadTask(MainActivity.dataLoader.activity);
                }
                if (MainActivity.dataLoader.getStatus() != AsyncTask.Status.RUNNING) {
                    MainActivity.dataLoader.execute(new Void[0]);
                }
            } catch (Exception ignored) {
            }
        } else {
            ProductsFragment.offlineBox.setVisibility(View.VISIBLE);
            ProductsFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
