/*
 * Opens PackageListFragment's delete dialog for this row's item, passing 0 with the item's id and
 * title. The click itself removes nothing here.
 */
package com.obrobex.teekeh;

import android.view.View;

class LocalFileDeleteListener implements View.OnClickListener
{
    final LocalFileAdapter adapter;
    final DownloadItem item;

    LocalFileDeleteListener(LocalFileAdapter adapter, DownloadItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        PackageListFragment.showDeleteDialog(0, item.getId(), item.getTitle());
    }
}
