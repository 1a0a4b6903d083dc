/*
 * Extracts a downloaded zip archive in the background, then records the package. doInBackground
 * takes the archive path, target directory, password, item id and item type, extracts with zip4j,
 * and returns "path,id,type", or null on a ZipException. onPostExecute splits that string, deletes
 * the archive, and for a positive id opens the main_data database read-write for
 * DownActivity.saveDownloadedPackage.
 */
package com.obrobex.teekeh;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import com.obrobex.teekeh.ref.NetworkUtils;

class UnzipTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... inputs) {
        return this.extractZip(inputs);
    }

    @Override
    protected void onPostExecute(String result) {
        this.showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String extractZip(String... inputs) {

        // Result carries the archive path, item id and item type, comma separated
        String limiter1 = ",";
        // inputs needs at least five entries. The password at index 2 is used only for encrypted
        // archives and is left out of the result.
        String gotResult = inputs[0] + limiter1 + inputs[3] + limiter1 + inputs[4];
        ZipFile unZip;

        try {
            unZip = new ZipFile(inputs[0]);
            if (unZip.isEncrypted()) {
                unZip.setPassword(inputs[2]);
            }
            unZip.extractAll(inputs[1]);
        } catch (ZipException e) {
            e.printStackTrace();
            // A null result makes showResult skip both deleting and saving, so a failed extraction
            // leaves the zip on disk.
            gotResult = null;
        }
        return gotResult;
    }

    protected void showResult(String gotResult) {
        super.onPostExecute(gotResult);

        if (gotResult != null) {
            int itId = 0;
            int itType = 0;
            String archivePath = "";
            String[] gotResponse;
            if (gotResult.length() != 0) {
                String limiter1 = "[,]";
                // The regex "[,]" matches a single comma. For example, "/x/a.zip,12,3" gives
                // archivePath "/x/a.zip", itId 12 and itType 3.
                gotResponse = gotResult.split(limiter1);
                for (int i = 0; i < gotResponse.length; i++) {
                    if (i == 0) {
                        archivePath = gotResponse[i];
                    }
                    if (i == 1) {
                        itId = Integer.parseInt(gotResponse[i]);
                    }
                    if (i == 2) {
                        itType = Integer.parseInt(gotResponse[i]);
                    }
                }
            }
            try {
                File zipFile = new File(archivePath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            } catch (Exception ignored) {
            }
            // itId stays 0 when the result has fewer than two fields, so nothing is saved in that
            // case.
            if (itId > 0) {
                // The path is the data dir, then the data_folder string, then "main_data", joined
                // with no added separator.
                SQLiteDatabase database = SQLiteDatabase.openDatabase(NetworkUtils.getDataDir(MainActivity.appContext) + MainActivity.appContext.getResources().getString(R.string.data_folder) + "main_data", null, SQLiteDatabase.OPEN_READWRITE);
                DownActivity.saveDownloadedPackage(itType, itId, database);
            }
        }
    }
}
