/*
 * Tests the help dialog, the contact buttons, the score prompt on back and the update dialog's
 * store button. The score file is built from the app's data directory when each test instance is
 * created, and the tests read and write it to drive the prompt's states. Tests that need the
 * catalogue or images start ContentServer on port 8085 and stop it in finally, so a failed
 * assertion still frees the port.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HelpContactTest {

    /**
     * The store address that both the rating buttons and the update button are expected to open.
     */
    static final String STORE = "bazaar://details?id=com.obrobex.teekeh";
    Application app = RuntimeEnvironment.getApplication();
    File score = new File(NetworkUtils.getDataDir(app) + app.getString(R.string.data_folder), "main_score");

    // A help row shows its title and the server's picture in the help dialog.
    @Test
    public void helpDialog() throws Exception {
        ContentServer server = ContentServer.start(8085);
        try {
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            ListView list = help.findViewById(R.id.home_listView);
            // Taps the third row, index 2, whose title from the helpitems array must head the
            // dialog.
            list.performItemClick(list.getChildAt(2), 2, 2);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(help.getResources().getStringArray(R.array.helpitems)[2],
                    ((TextView) d.findViewById(R.id.header_text)).getText().toString());
            ImageView image = d.findViewById(R.id.item_image);
            // The picture arrives from the server asynchronously, so the test polls until a bitmap
            // 240 pixels wide is set.
            assertTrue(Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240));
            d.findViewById(R.id.btn_close).performClick();
            assertFalse(d.isShowing());
        } finally {
            server.stop();
        }
    }

    // Each contact button fires its intent; rating records the top score.
    @Test
    public void contactIntents() {
        // Creates the data folder so that the score button can write main_score.
        score.getParentFile().mkdirs();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(contact);
        int[] ids = {R.id.yt_btn, R.id.tw_btn, R.id.fb_btn, R.id.ap_btn, R.id.gp_btn, R.id.in_btn,
                R.id.score_btn, R.id.text_btn1, R.id.text_btn2};
        // Paired with ids by position; each clicked button's intent data must contain its entry.
        String[] hits = {"youtube.com", "twitter.com", "facebook.com", "cafebazaar.ir/app/com.obrobex.teekeh",
                "play.google.com/store/apps/details?id=com.obrobex.teekeh", "instagram.com", STORE,
                app.getString(R.string.host_name), "mailto:info@example.com"};
        for (int i = 0; i < ids.length; i++) {
            contact.findViewById(ids[i]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertTrue(hits[i], intent.getDataString().contains(hits[i]));
        }
        // The score button records the top score, 5.
        assertEquals("5", FileUtils.readFile(score));
        contact.findViewById(R.id.back_btn).performClick();
        assertTrue(contact.isFinishing());
    }

    // Back shows the score prompt; "later" counts in main_score, rating ends the prompts.
    @Test
    public void scorePromptOnBack() {
        MainActivity.keyboardCheckPending = false;
        MainActivity main = Host.launchMain(null).get();
        main.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_close).performClick();
        // The close button counts one "later" in main_score, raising it from 0 to 1, and the
        // activity finishes.
        assertEquals("1", FileUtils.readFile(score));
        assertTrue(main.isFinishing());

        // With the score at 4 the prompt shows a different close label, and the select button
        // rates, records 5 and opens the store.
        FileUtils.writeFile(score, "4");
        main = Host.launchMain(null).get();
        main.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        assertEquals("نمی خوام", ((Button) d.findViewById(R.id.btn_close)).getText().toString());
        d.findViewById(R.id.btn_select).performClick();
        assertFalse(d.isShowing());
        assertEquals("5", FileUtils.readFile(score));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());

        main = Host.launchMain(null).get();
        int shown = ShadowDialog.getShownDialogs().size();
        main.onBackPressed();
        // At score 5 back shows no new dialog and just finishes.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(main.isFinishing());
    }

    // The update dialog's button opens the store page.
    @Test
    public void updateButton() throws Exception {
        ContentServer server = ContentServer.start(8085);
        try {
            ActivityController<MainActivity> c = Host.launchMain(null);
            Dialog update = null;
            // Keeps the last dialog with the update title; if none exists, update stays null and
            // the click below fails the test.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView header = d.findViewById(R.id.header_text);
                if (header != null && header.getText().toString().equals("بروزرسانی برنامه")) {
                    update = d;
                }
            }
            // Drops activities started during launch, so the next one comes from the button.
            shadowOf(c.get()).clearNextStartedActivities();
            update.findViewById(R.id.btn_select).performClick();
            assertFalse(update.isShowing());
            assertEquals(STORE, shadowOf(c.get()).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }
}
