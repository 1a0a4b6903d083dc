/*
 * Exercises SettingActivity's two lists and the files they write into the app's data folder. Each
 * test builds the activity fresh and idles the main looper, then clicks rows and reads back files
 * such as main_setting, main_score and the download history. The Wi-Fi state comes from a replaced
 * ConnectivityManager entry, so NetworkUtils.isDownloadAllowed is checked against both the stored
 * setting and the network.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    Application app = RuntimeEnvironment.getApplication();
    File data = new File(NetworkUtils.getDataDir(app) + app.getString(R.string.data_folder));

    /**
     * Creates the data folder before each test, since no MainActivity runs here and the settings
     * files are written inside it.
     */
    @Before
    public void mainHasRun() {
        data.mkdirs();
    }

    /**
     * setup() runs create through resume. Idling afterwards runs work posted to the main looper,
     * so the list rows exist before the caller reads them.
     */
    SettingActivity open() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return s;
    }

    /**
     * Replaces the Wi-Fi entry. The last argument makes it count as connected only for CONNECTED,
     * so DISCONNECTED leaves the entry present but not connected.
     */
    void wifi(NetworkInfo.DetailedState state) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    /**
     * Uses the child at index row as the clicked view, which matches the adapter position only
     * while the list is scrolled to its top.
     */
    static void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
    }

    // The Wi-Fi-only setting round-trips through main_setting and decides isDownloadAllowed.
    @Test
    public void wifiOnlySetting() {
        // At the start the box is checked and downloads are allowed with Wi-Fi down. Tapping the
        // row unchecks it and writes "1", and from then on downloads need Wi-Fi connected.
        wifi(NetworkInfo.DetailedState.DISCONNECTED);
        ListView list = open().findViewById(R.id.setting_list);
        CheckBox box = list.getChildAt(0).findViewById(R.id.setting_checkBox);
        assertTrue(box.isChecked());
        assertTrue(NetworkUtils.isDownloadAllowed(app));

        tap(list, 0);
        assertFalse(box.isChecked());
        assertEquals("1", FileUtils.readFile(new File(data, "main_setting")));
        assertFalse(NetworkUtils.isDownloadAllowed(app));
        wifi(NetworkInfo.DetailedState.CONNECTED);
        assertTrue(NetworkUtils.isDownloadAllowed(app));

        // A fresh activity must read "1" back into the box. Clicking the box itself, not the row,
        // writes "0" and lifts the Wi-Fi need.
        wifi(NetworkInfo.DetailedState.DISCONNECTED);
        list = open().findViewById(R.id.setting_list);
        box = list.getChildAt(0).findViewById(R.id.setting_checkBox);
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals("0", FileUtils.readFile(new File(data, "main_setting")));
        assertTrue(NetworkUtils.isDownloadAllowed(app));
    }

    // A recycled row 0 sets its own box, though another row was inflated after it.
    @Test
    public void recycledRowKeepsItsBox() {
        ListView list = open().findViewById(R.id.setting_list);
        View row = list.getChildAt(0);
        CheckBox box = row.findViewById(R.id.setting_checkBox);
        boolean shown = box.isChecked();
        // The box is flipped by hand without saving. Then a new row is inflated for position 0 and
        // the old row is rebound. Getting the saved state back shows that getView sets the box on
        // the row it was given, not on the row inflated last.
        box.setChecked(!shown);
        list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(0, row, list);
        assertEquals(shown, box.isChecked());
    }

    // Share, the three text dialogs, rate, other apps, and clear history with its confirm.
    @Test
    public void settingsRows() {
        SettingActivity s = open();
        ShadowActivity shadow = shadowOf(s);
        ListView more = s.findViewById(R.id.more_list);
        // Row 0 of more_list shares through a chooser, whose wrapped intent carries text with the
        // app's store path.
        tap(more, 0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("app/com.obrobex.teekeh"));

        String[] titles = {"شرایط استفاده", "منابع", "تغییرات اخیر"};
        // Rows 1 to 3 open dialogs titled in turn by the three headings above. Each has a
        // non-empty body and is closed by btn_close.
        for (int i = 1; i <= 3; i++) {
            tap(more, i);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(titles[i - 1], ((TextView) d.findViewById(R.id.header_text)).getText().toString());
            assertTrue(((TextView) d.findViewById(R.id.alert_text)).length() > 0);
            d.findViewById(R.id.btn_close).performClick();
            assertFalse(d.isShowing());
        }

        // Row 4 stores a score of 5 before opening the store page. Row 5 opens the store's
        // collection link.
        tap(more, 4);
        assertEquals("5", FileUtils.readFile(new File(data, "main_score")));
        assertEquals("bazaar://details?id=com.obrobex.teekeh", shadow.getNextStartedActivity().getDataString());
        tap(more, 5);
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("bazaar://collection"));

        File ids = new File(data, "list_down_id");
        File names = new File(data, "list_down_title");
        NetworkUtils.addDownloadEntry(app, 3, "a");
        // The first clear-history dialog is dismissed with btn_close, and the id file must still
        // hold 3. Only the confirm button, btn_select, empties both files.
        tap(more, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertEquals("3", FileUtils.readFile(ids));
        tap(more, 6);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_select).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("", FileUtils.readFile(ids));
        assertEquals("", FileUtils.readFile(names));
    }
}
