/*
 * Item-click listener that PackageListFragment registers on its package list; it holds a reference
 * to that fragment instance.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.widget.AdapterView;

class PackageItemClickListener implements AdapterView.OnItemClickListener {
    final PackageListFragment fragment;

    PackageItemClickListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
