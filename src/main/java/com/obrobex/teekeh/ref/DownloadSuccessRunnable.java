/*
 * Posted after a download finishes without failure. It calls DownActivity.updateRow with code 2
 * for the task's notification id and swallows any exception.
 */
package com.obrobex.teekeh.ref;

class DownloadSuccessRunnable implements Runnable {
final DownloadTask task;

        DownloadSuccessRunnable(DownloadTask task) {
        this.task = task;
        }

        @Override
        public void run() {
        try {
            com.obrobex.teekeh.DownActivity.updateRow(2, task.notificationId, 0);
        } catch (Exception e) {}
        }
        }
