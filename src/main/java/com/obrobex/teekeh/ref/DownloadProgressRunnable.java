/*
 * Posted by DownloadTask.onProgress to pass the first progress value, a percentage, to
 * DownActivity.updateRow with code 0. Any exception from the update is swallowed.
 */
package com.obrobex.teekeh.ref;

class DownloadProgressRunnable implements Runnable {
    final DownloadTask task;
    final Integer[] values;

    DownloadProgressRunnable(DownloadTask task, Integer[] values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public void run() {
        try {
            com.obrobex.teekeh.DownActivity.updateRow(0, task.notificationId, values[0]);
        } catch (Exception e) {}
    }
}
