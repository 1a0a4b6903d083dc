/*
 * Drives the push service and the registration helper directly and checks what they leave behind.
 * Pushes enter through onMessageReceived with a Bundle, and the shadow notification manager shows
 * the text and the intent each notification would start. Registration is checked through a
 * MainActivity launch, its shared preferences, and then a second GcmClientManager that must find
 * the stored id without registering again.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.obrobex.teekeh.ref.GcmClientManager;
import com.obrobex.teekeh.ref.PushNotificationService;
import com.obrobex.teekeh.ref.RegistrationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Reads notification id 0, so it relies on every push being posted under that id. Unwrapping
     * the content PendingIntent gives the Intent a tap would start.
     */
    static Intent push(PushNotificationService service, ShadowNotificationManager shade, String message) {
        Bundle data = new Bundle();
        data.putString("main_message", message);
        service.onMessageReceived("sender", data);
        Notification n = shade.getNotification(0);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    // "text,url" opens the link; a plain text, commas and all, opens the main screen; other pushes show nothing.
    @Test
    public void pushBecomesNotification() {
        PushNotificationService service = Robolectric.setupService(PushNotificationService.class);
        ShadowNotificationManager shade = shadowOf(service.getSystemService(NotificationManager.class));
        // A Bundle without main_message must post nothing, which the zero count confirms before
        // any real push.
        service.onMessageReceived("sender", new Bundle());
        assertEquals(0, shade.size());

        // The message is split at the comma. The part before it becomes the text, and the part
        // after it, without the leading space, becomes the VIEW intent's data.
        Intent link = push(service, shade, "بسته تازه, http://example.com/new");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/new", link.getDataString());
        assertEquals("بسته تازه", shade.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent home = push(service, shade, "سلام");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("سلام", shade.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A comma alone doesn't make a link: with no address after it, the whole string stays the
        // text and the tap opens MainActivity.
        home = push(service, shade, "سلام, بسته تازه آمد");
        assertEquals("سلام, بسته تازه آمد", shade.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Three pushes leave one notification, since each one replaced the last under id 0.
        assertEquals(1, shade.size());
    }

    // Registration keeps the id; the next check hands back the stored id.
    @Test
    public void registrationKeepsId() {
        MainActivity main = Host.launchMain(null).get();
        // The id isn't set at once after launch, so the test waits for it.
        assertTrue(Host.waitFor(() -> !main.registrationId.isEmpty()));
        assertTrue(main.registrationId.endsWith(":" + main.getString(R.string.sender_id) + ":GCM"));
        assertEquals(main.registrationId, main.getSharedPreferences("GCM_REG", 0).getString("registration_id", ""));

        // The listener must have run before checkRegistration returns, because the asserts read
        // the array straight after. With an id already stored, firstTime is false.
        String[] got = new String[2];
        new GcmClientManager(main, main.senderId).checkRegistration(new RegistrationListener() {
            @Override
            public void onRegistered(String id, boolean firstTime) {
                got[0] = id;
                got[1] = String.valueOf(firstTime);
            }
        });
        assertEquals(main.registrationId, got[0]);
        assertEquals("false", got[1]);
    }
}
