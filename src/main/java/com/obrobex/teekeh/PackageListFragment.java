/*
 * Shows the packages stored in tbl_pkg as a list and deletes them on request. onCreateView and
 * deletePackage both read every row into the static packageItems list. Each maps column 2, a type
 * code of 1, 2 or 3, to a videos, images or texts folder under the data directory and builds a
 * part_bg.jpg path from the column 1 id. showDeleteDialog opens a confirmation dialog whose
 * confirm button calls deletePackage, which removes the row and the folder's files and then
 * rebuilds the list. The static fields are set by onCreateView, so it must run before any static
 * method is called.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import com.obrobex.teekeh.ref.NetworkUtils;

public class PackageListFragment extends Fragment {
    /**
     * Set in onCreateView. The static dialog and delete methods use it as the dialog context and
     * to find the data directory.
     */
    static Context appContext;
    static LocalFileAdapter adapter;
    static LinearLayout bannerLayout;
    static ListView listView;
    /**
     * Shared by onCreateView, deletePackage and onStop. Each query reassigns it.
     */
    static Cursor packageCursor;
    static String rootPath;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * always sees the current rows.
     */
    static ArrayList packageItems = new ArrayList();
    static ArrayList cachedItems = new ArrayList();
    /**
     * False while a delete dialog is open, and true once its confirm button is clicked.
     */
    static Boolean deleteConfirmed = false;
    String dataFolderPath;
    ArrayList placeholderItems = new ArrayList();
    int pageIndex = 1;
    NotificationManager notificationManager = null;
    String label = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part6, container, false);
        appContext = getActivity();
        rootPath = NetworkUtils.getDataDir(appContext);
        this.dataFolderPath = NetworkUtils.getDataDir(appContext) + getResources().getString(R.string.data_folder);
        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_shd);
        // Columns used below: 1 is the package id, 2 the type code, and 3 the first argument to
        // DownloadItem.
        packageCursor = MainActivity.database.rawQuery("SELECT * FROM tbl_pkg", null);
        packageItems.clear();
        if (packageCursor != null) {
            while (packageCursor.moveToNext()) {
                String folder_url = "";
                // A non-numeric type throws NumberFormatException. A type other than 1, 2 or 3
                // leaves folder_url empty. Example: type 2 and id 7 give rootPath +
                // "/images_folder/images_7/part_bg.jpg".
                int v_type = Integer.parseInt(packageCursor.getString(2));
                switch (v_type) {
                    case 1:
                        folder_url = rootPath + "/videos_folder/videos_";
                        break;
                    case 2:
                        folder_url = rootPath + "/images_folder/images_";
                        break;
                    case 3:
                        folder_url = rootPath + "/texts_folder/texts_";
                        break;
                }
                packageItems.add(new DownloadItem(packageCursor.getString(3), Integer.parseInt(packageCursor.getString(1)), folder_url + packageCursor.getString(1) + "/part_bg.jpg"));
            }
            packageCursor.close();
        }
        listView = (ListView) view.findViewById(R.id.home_listView);
        // The adapter holds the static packageItems list, which deletePackage later refills.
        adapter = new LocalFileAdapter(getActivity(), R.layout.row_app_pack, packageItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PackageItemClickListener(this));
        return view;
    }

    /**
     * Builds a dialog with no title from the alert layout. groupPosition and pkgId pass through
     * unchanged to ConfirmDeleteClickListener, and info is embedded in the question text.
     */
    public static void showDeleteDialog(int groupPosition, int pkgId, String info) {
        // Reset here so the flag becomes true only after this dialog's confirm click.
        deleteConfirmed = false;
        Dialog dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alert);
        TextView infoText = (TextView) dialog.findViewById(R.id.alert_text);
        ((TextView) dialog.findViewById(R.id.header_text)).setText("پاک کردن تیکه");
        infoText.setText("آیا تیکه ( " + info + " ) از برنامه پاک شود؟");
        Button closeBtn = (Button) dialog.findViewById(R.id.btn_close);
        ((Button) dialog.findViewById(R.id.btn_select)).setOnClickListener(new ConfirmDeleteClickListener(groupPosition, pkgId, dialog));
        closeBtn.setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }

    /**
     * Removes package pkgId from the table and disk, then rebuilds the list. If pkgId is zero or
     * negative, it skips the removal and only reloads the list.
     */
    public static void deletePackage(int groupPosition, int pkgId) {
        rootPath = NetworkUtils.getDataDir(appContext);
        String folder_url = "";
        if (pkgId > 0) {
            packageCursor = MainActivity.database.rawQuery("SELECT * FROM tbl_pkg", null);
            // Resolve the folder from the type of the package being deleted
            while (packageCursor.moveToNext()) {
                // Only the row whose column 1 equals pkgId sets folder_url. If no row matches,
                // folder_url stays empty.
                if (Integer.parseInt(packageCursor.getString(1)) != pkgId) {
                    continue;
                }
                folder_url = "";
                int v_type = Integer.parseInt(packageCursor.getString(2));
                switch (v_type) {
                    case 1:
                        folder_url = rootPath + "/videos_folder/videos_";
                        break;
                    case 2:
                        folder_url = rootPath + "/images_folder/images_";
                        break;
                    case 3:
                        folder_url = rootPath + "/texts_folder/texts_";
                        break;
                }
            }
            packageCursor.close();
            // This runs after the lookup cursor is closed. The id is compared as a quoted string.
            MainActivity.database.execSQL("DELETE FROM tbl_pkg WHERE pkg_id='" + pkgId + "'");
            // Example: type 3 and id 12 give rootPath + "/texts_folder/texts_12".
            File folder = new File(folder_url + pkgId);
            if (folder.isDirectory()) {
                String[] children = folder.list();
                // Only direct children are removed. File.delete fails on a non-empty subdirectory,
                // and the folder's own delete then fails too.
                for (int i = 0; i < children.length; i++) {
                    new File(folder, children[i]).delete();
                }
                folder.delete();
            }
        }
        // Uses the same row-to-item mapping as onCreateView, rerun on the table after the delete.
        packageCursor = MainActivity.database.rawQuery("SELECT * FROM tbl_pkg", null);
        if (packageCursor != null) {
            packageItems.clear();
            while (packageCursor.moveToNext()) {
                String folder_url2 = "";
                int v_type = Integer.parseInt(packageCursor.getString(2));
                switch (v_type) {
                    case 1:
                        folder_url2 = rootPath + "/videos_folder/videos_";
                        break;
                    case 2:
                        folder_url2 = rootPath + "/images_folder/images_";
                        break;
                    case 3:
                        folder_url2 = rootPath + "/texts_folder/texts_";
                        break;
                }
                packageItems.add(new DownloadItem(packageCursor.getString(3), Integer.parseInt(packageCursor.getString(1)), folder_url2 + packageCursor.getString(1) + "/part_bg.jpg"));
            }
            packageCursor.close();
        }
        // Setting the same adapter again makes the list view rebuild its rows from the refilled
        // packageItems.
        listView.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the cursor from the latest query. Both query sites already close it, and closing
        // a cursor twice has no effect.
        packageCursor.close();
    }
}
