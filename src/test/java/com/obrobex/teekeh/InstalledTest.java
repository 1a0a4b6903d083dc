/*
 * Checks DownActivity.saveDownloadedPackage and the installed-packs list against the local content
 * server. The stub texts pack is first copied into the app's data folder, as an unpack would leave
 * it. Saving it twice must still leave one database row and the data_fv5 file. The list must show
 * the pack, keep it when the delete dialog is closed, and remove the row, the folder and the list
 * entry when deletion is confirmed.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class InstalledTest {
    ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before launchMain, whose catalogue loader fetches from it.
        server = ContentServer.start(8085);
        Host.launchMain(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Cursor rows() {
        // Selects the row for pack id 5, the id passed to saveDownloadedPackage below.
        return MainActivity.database.rawQuery("SELECT pkg_type, pkg_title FROM tbl_pkg WHERE pkg_id=5", null);
    }

    // saveDownloadedPackage: one row and data_fv per pack; the installed tab lists it and deletes it on confirm.
    // Native graphics, as in the start example, decode the pack's picture for real.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installedTabListsAndDeletesWithConfirm() throws Exception {
        String dir = NetworkUtils.getDataDir(MainActivity.appContext);
        File folder = new File(dir + "/texts_folder/texts_5");
        folder.mkdirs();
        // The stub path is relative, so listFiles returns null unless the tests run from the
        // project folder.
        for (File f : new File("stubs/server/data/teekehfile/pkg/texts_5").listFiles()) {
            Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
        }
        // Saving twice checks that a repeat save keeps a single row, as the count of 1 below
        // asserts.
        for (int i = 0; i < 2; i++) {
            DownActivity.saveDownloadedPackage(3, 5, SQLiteDatabase.openDatabase(dir + "/teekeh_data/main_data", null, 0));
        }
        Cursor c = rows();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("3", c.getString(0));
        assertEquals("متن سلام", c.getString(1));
        c.close();
        assertEquals("سلام,صبح بخیر,شب بخیر", FileUtils.readFile(new File(dir + "/teekeh_data/data_fv5")));

        // A second launch builds the fragments again, so the installed list reads the newly saved
        // row.
        Host.launchMain(null);
        ListView list = PackageListFragment.listView;
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("متن سلام", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        row.findViewById(R.id.item_del_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_close dismisses without deleting: the pack's folder and its dv_id_lt file stay on
        // disk.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(folder, "dv_id_lt").exists());
        row.findViewById(R.id.item_del_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // btn_select confirms. Idling the looper lets the deletion's posted work finish before the
        // checks.
        dialog.findViewById(R.id.btn_select).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        c = rows();
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(folder.exists());
        // Both the adapter count and the drawn rows are checked, so the view must be refreshed,
        // not only the data.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
    }
}
