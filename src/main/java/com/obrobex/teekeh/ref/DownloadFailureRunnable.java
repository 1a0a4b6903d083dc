/*
 * Posted through DownloadTask's handler after a failed download. It calls DownActivity.updateRow
 * with code 1 and the task's notification id, and swallows any exception.
 */
package com.obrobex.teekeh.ref;

class DownloadFailureRunnable implements Runnable {
final DownloadTask task;

        DownloadFailureRunnable(DownloadTask task) {
        this.task = task;
        }

        @Override
        public void run() {
        try {
            com.obrobex.teekeh.DownActivity.updateRow(1, task.notificationId, 0);
        } catch (Exception e) {}
        }
        }
