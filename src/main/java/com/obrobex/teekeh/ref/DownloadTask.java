/*
 * Downloads one url to a file on an AsyncTask, reporting through a DownloadNotifier notification
 * and DownActivity's row updates. onPreExecute creates the notification. doInBackground then
 * copies the stream in 1024-byte chunks and checks DownActivity's shared static flags before each
 * write, and onPostExecute hands over to onDownloadFinished. Progress, success and failure reach
 * DownActivity as runnables posted on handler. The failed flag decides between the success path,
 * which passes the saved file to DownActivity.startDownload, and the error path.
 */
package com.obrobex.teekeh.ref;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
    String filePath = "";
    Context context;
    private DownloadNotifier notifier;
    int position;
    int notificationId;
    String title;
    /**
     * Created along with the task, so it posts to the looper of the thread that constructs the
     * task; the row runnables run there.
     */
    Handler handler = new Handler();
    /**
     * Set only in the catch block on the background thread, and read in onPostExecute.
     */
    Boolean failed = false;

    public DownloadTask(Context context, int notificationId, String title, int position){
        this.context = context;
        this.notifier = new DownloadNotifier(context);
        this.notificationId = notificationId;
        this.title = title;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        notifier.createNotification(notificationId, title);
    }

    /**
     * args[0] is the source url and args[1] the destination path, which is also kept in filePath
     * for onDownloadFinished.
     */
    protected Void doInBackground(String... args) {
        InputStream inputFile = null;
        OutputStream out = null;
        try {
            URL url = new URL(args[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // getContentLength gives -1 when the server sends no length; progress is then never
            // reported, though the bytes are still written.
            int lenghtOfFile = connection.getContentLength();
            // The length came from the connection above, while the bytes are read through
            // url.openStream.
            inputFile = new BufferedInputStream(url.openStream(), 8192);
            filePath = args[1];
            out = new FileOutputStream(args[1]);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            while ((count = inputFile.read(data)) != -1){
                // A chunk is written only while the task is not cancelled, DownActivity is not
                // paused, activeIds still holds this id and stoppedId differs from it.
                // Otherwise the notification is removed and the partial file is left on disk.
                if(!isCancelled() && com.obrobex.teekeh.DownActivity.stoppedId != notificationId && com.obrobex.teekeh.DownActivity.isPaused != 1 && com.obrobex.teekeh.DownActivity.activeIds.contains(notificationId)){
                    total += count;

                    if(lenghtOfFile > 0) {

                        // Called directly on the background thread rather than through
                        // publishProgress. Example: 256000 of 512000 bytes gives 25600000 / 512000
                        // = 50. total is a long, so the product can't overflow an int on large
                        // files.
                        onProgress((int)((total * 100) / lenghtOfFile));
                    }
                    out.write(data, 0, count);
                }else{
                    NotificationManager mNotifyMgr;
                    mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotifyMgr.cancel(notificationId);
                    // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
                    // onDownloadFinished and notifier.completed don't run for a stopped download.
                    cancel(true);
                    out.flush();
                    out.close();
                    inputFile.close();
                    return null;
                }
            }

            out.flush();
            out.close();
            inputFile.close();

            return null;
        } catch(Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            try {
                if (out != null) out.close();
                if (inputFile != null) inputFile.close();
            } catch (Exception ignored) {}
            failed = true;
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDownloadFinished(result);
    }

    protected void onProgress(Integer... progress){
        notifier.updateProgress(progress[0]);
        handler.post(new DownloadProgressRunnable(this, progress));
    }

    /**
     * Runs on the main thread from onPostExecute; exactly one of the two branches below runs.
     */
    protected void onDownloadFinished(Void result){
        notifier.completed();

        if(!failed){
            handler.post(new DownloadSuccessRunnable(this));

            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                // Replaces the package name with the app's data directory; if the lookup fails,
                // startDownload receives the package name itself.
                packageName = packageManager.getPackageInfo(packageName, 0).applicationInfo.dataDir;
            } catch (PackageManager.NameNotFoundException e) {}

            com.obrobex.teekeh.DownActivity.startDownload(filePath, packageName, position, notificationId, title);
        }

        if(failed){
            handler.post(new DownloadFailureRunnable(this));

            try {
                // Errors from showDownloadError are swallowed, so the task ends without throwing.
                com.obrobex.teekeh.DownActivity.showDownloadError(notificationId, title);
            } catch (Exception e) {}
        }
    }
}
