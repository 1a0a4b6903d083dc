/*
 * Stops a download from its row's delete button. It records the id in DownActivity.stoppedId,
 * cancels the notification keyed by that id, drops the id from activeIds and removes its stored
 * entry through NetworkUtils.
 */
package com.obrobex.teekeh;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener
{
    final DownloadAdapter adapter;
    final DownloadItem item;

    DownloadCancelListener(DownloadAdapter adapter, DownloadItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        DownActivity.stoppedId = item.getId();
        DownActivity.notificationManager.cancel(item.getId());

        for (int j = 0; j < DownActivity.activeIds.size(); j++)
        {
            if (DownActivity.activeIds.get(j).intValue() == item.getId())
                DownActivity.activeIds.remove(j);
        }

        com.obrobex.teekeh.ref.NetworkUtils.removeDownloadEntry(adapter.context, item.getId());
    }
}
