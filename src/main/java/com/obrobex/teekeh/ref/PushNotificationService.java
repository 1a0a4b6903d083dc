/*
 * Receives GCM messages and turns their main_message field into a system notification.
 * showNotification splits off a trailing url when there is one and makes the notification open it
 * with an ACTION_VIEW intent; otherwise it opens MainActivity. The remaining callbacks do nothing.
 */
package com.obrobex.teekeh.ref;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obrobex.teekeh.MainActivity;
import com.obrobex.teekeh.R;
import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationService extends GcmListenerService {

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageReceived(String strFrom, Bundle bundle) {

        // Messages without main_message are ignored, and errors while building the notification
        // are swallowed.
        String strMessage   = bundle.getString("main_message");

        if(strMessage != null){
            try {
                showNotification(getApplicationContext(), strMessage);
            } catch (Exception e) {

            }
            return;
        }

    }

    // A message of the form "text,url" opens the url (what follows the last comma, when it is a
    // link such as http://...); otherwise the main screen is opened.
    private static void showNotification(Context context, String text) {

        CharSequence appName = context.getString(R.string.app_name);
        String url = null;

        if(!text.equals("") && text != null){
            int comma = text.lastIndexOf(",");
            String link = text.substring(comma + 1).trim();

            // Example: for "Hello, world" the part after the comma isn't a link, so the whole text
            // is shown and MainActivity opens. With no comma, comma is -1 and the text is also
            // kept whole.
            if(comma >= 0 && link.matches("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+")){
                text = text.substring(0, comma).trim();
                url = link;
            }
        }

        CharSequence contentTitle = appName;
        CharSequence contentText = text;

        NotificationManager mNM = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);

        PendingIntent contentIntent;
        if(url != null){
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setData(Uri.parse(url));
            // FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent, so the new one
            // carries this message's target.
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the intent to
            // it instead of stacking a new instance.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText);

        Notification n = builder.build();

        // Auto-cancel is set both on the builder and in the flags; either way the notification
        // goes away when tapped.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;

        // The fixed id 0 means each new message replaces the notification shown before it.
        mNM.notify(0 , n);
    }

    @Override
    public void onMessageSent(String msgId) {

    }

    @Override
    public void onSendError(String msgId, String error) {

    }
}
