/*
 * Copies the bytes at one URL into a fixed file in the app's data folder on a worker thread,
 * switching a shared static flag off before the download and back on afterwards. doInBackground
 * returns null on both success and failure. onPostExecute passes that null to onDownloadDone,
 * which only resets the flag.
 */
package com.obrobex.teekeh;

import android.os.AsyncTask;

import com.obrobex.teekeh.ref.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one URL into ntf_main.jpg in the data folder. imageDownloadIdle is false while this runs and
 * is set back to true in onPostExecute.
 */
class ImageDownloadTask extends AsyncTask<String, Integer, String> {
    ImageDownloadTask() {
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... urls) {
        int read;
        InputStream bufferedInputStream = null;
        OutputStream fileOutputStream = null;
        try {
            // The target folder is the data directory joined with the data_folder string resource,
            // both read through the static appContext.
            String dataFolder = NetworkUtils.getDataDir(MainActivity.appContext) + MainActivity.appContext.getResources().getString(R.string.data_folder);
            MainActivity.imageDownloadIdle = false;
            URL url = new URL(urls[0]);
            url.openConnection().connect();
            // Bytes are read through an 8192-byte buffered stream and copied in 1024-byte chunks
            // until read returns -1.
            bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            fileOutputStream = new FileOutputStream(dataFolder + "ntf_main.jpg");
            byte[] buffer = new byte[1024];
            while (true) {
                read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            return null;
        } catch (Exception e) {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (bufferedInputStream != null) bufferedInputStream.close();
            } catch (Exception ignored) {}
        }
        return null;
    }

    protected void onPostExecute(String result) {
        onDownloadDone(result);
    }

    /**
     * Runs on the UI thread after every run, so imageDownloadIdle is re-enabled even when the download
     * failed.
     */
    protected void onDownloadDone(String result) {
        MainActivity.imageDownloadIdle = true;
    }
}
