/*
 * Keeps one status-bar notification in step with one download. The constructor sets up the
 * low-importance channel. createNotification stores the id and builder and posts an ongoing
 * notification at 0 percent. updateProgress re-posts it with each new percent, and completed turns
 * it into a dismissible finished notice. The later calls reuse the builder and id that
 * createNotification stored, so createNotification must run first or they fail on a null builder.
 */
package com.obrobex.teekeh.ref;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The progress notification of one download, posted under the download's id so DownActivity
 * can cancel it by that id.
 */
public class DownloadNotifier {
    static final String CHANNEL_ID = "downloads";

    Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    int notificationId;
    /**
     * Starts at -1, below any real percent, so the first updateProgress call re-posts even when it
     * reports 0.
     */
    int lastPercent = -1;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O); older versions post with the builder's
        // channel id ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "دانلودها",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void createNotification(int id, String title) {
        notificationId = id;
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("در حال دانلود")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        notificationManager.notify(notificationId, builder.build());
    }

    public void updateProgress(int percent) {
        // Called for every chunk read; the notification is only re-posted when the percent changes.
        if (percent == lastPercent) return;
        lastPercent = percent;
        builder.setProgress(100, percent, false).setContentText(percent + " %");
        notificationManager.notify(notificationId, builder.build());
    }

    public void completed() {
        // A maximum of 0 removes the progress bar, and the notification stops being ongoing and
        // gets auto-cancel, so the user can swipe it away or tap to clear it.
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("پایان دانلود")
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
