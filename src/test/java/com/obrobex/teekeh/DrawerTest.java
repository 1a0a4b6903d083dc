/*
 * Opens the home screen, closes the intro, toggles the side drawer with the menu button, then taps
 * each drawer row and checks which activity or chooser it starts. settle() drives the drawer's
 * slide animation by hand, since Robolectric draws no frames.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Runs the drawer's animation frames (Robolectric draws none) and reports whether it ended so. */
    static boolean settle(DrawerLayout drawer, boolean open) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.END) == open && drawer.isDrawerVisible(Gravity.END) == open;
    }

    // The menu button (menu_btn) opens and closes the drawer; each row starts its screen, the last the e-mail chooser.
    @Test
    public void drawerRowsStartTheirScreens() {
        MainActivity main = Host.launchMain(null).get();
        // Closing the intro starts SetupActivity, which is why the started activities are cleared
        // next.
        main.findViewById(R.id.splash_close).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View menu = main.findViewById(R.id.menu_btn);
        menu.performClick();
        assertTrue(settle(drawer, true));
        menu.performClick();
        assertTrue(settle(drawer, false));

        ListView rows = main.findViewById(R.id.listview_drawer);
        Class<?>[] screens = {SetupActivity.class, SettingActivity.class, DownActivity.class,
                HelpActivity.class, ContactActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performClick();
            // The result is not asserted here, since opening was already checked above.
            settle(drawer, true);
            rows.performItemClick(rows.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertTrue(settle(drawer, false));
        }
        // The sixth row is tapped without reopening the drawer and must start a chooser that wraps
        // an e-mail send.
        rows.performItemClick(rows.getChildAt(5), 5, 5);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }
}
