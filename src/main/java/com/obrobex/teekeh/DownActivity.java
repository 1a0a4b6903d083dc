/*
 * Runs the downloads screen and the static helpers that other code calls while downloads are in
 * progress. onCreate rebuilds the static downloadItems list from two comma-separated files in the
 * data folder, one holding ids and one holding titles, paired by position, and binds them to the
 * list through DownloadAdapter. updateRow changes a visible row's progress, icons and tag;
 * startDownload passes a path, target folder and file name to UnzipTask; saveDownloadedPackage
 * records a package in the tbl_pkg table. The fields are static so these helpers can reach the
 * list and context without an instance; updateRow, showDownloadError and startDownload depend on
 * listView or appContext having been set by onCreate.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import com.obrobex.teekeh.ref.AnalyticsTrackers;
import com.obrobex.teekeh.ref.NetworkUtils;
import com.obrobex.teekeh.ref.TrackerTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DownActivity extends Activity{

    /**
     * updateRow never marks the row with this id as busy.
     */
    public static int stoppedId = 0;
    /**
     * While this is nonzero, flag 0 updates in updateRow only change the progress and never mark a
     * row busy.
     */
    public static int isPaused = 0;
    /**
     * While nonzero, every updateRow call returns without doing anything.
     */
    static int isBusy = 0;
    /**
     * Static so the static updateRow can reach the row views.
     */
    public static ListView listView;
    static ArrayList pendingIds = new ArrayList();
    /**
     * Set in onCreate; the static toast helpers use it, so they rely on onCreate having run first.
     */
    static Context appContext;
    public static DownloadAdapter downloadAdapter;
    /**
     * Static, so it outlives the activity; onCreate clears and refills it from the titles file.
     */
    public static ArrayList downloadItems = new ArrayList();
    public static NotificationManager notificationManager = null;
    static SQLiteDatabase db = null;
    static String rootDir;
    /**
     * The data directory followed by the data_folder string resource; the two list files live
     * here.
     */
    static String dataFolder;
    /**
     * Ids of downloads in progress; startDownload and flag 1 of updateRow remove ids from it.
     */
    public static ArrayList<Integer> activeIds = new ArrayList<>();
    String hostName;
    String hostPackage;
    /**
     * Ids read from list_down_id in file order; entry i is paired with title i.
     */
    ArrayList<String> savedIds = new ArrayList<>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_down);

        appContext = getBaseContext();
        hostName = getResources().getString(R.string.host_name);
        hostPackage = getResources().getString(R.string.host_pkg);
        rootDir = NetworkUtils.getDataDir(getBaseContext());
        // saveDownloadedPackage builds this same path again, so it does not depend on this line
        // having run.
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        listView = ((ListView) findViewById(R.id.home_listView));
        downloadAdapter = new DownloadAdapter(this, R.layout.row_app_down, downloadItems);

        // Holds comma-separated ids; created empty when missing. Contents "12,40" give savedIds
        // ["12", "40"].
        File idListFile = new File(dataFolder, "/list_down_id");
        if(!idListFile.exists()) {
            FileUtils.writeFile(idListFile, "");
        }
        else {
            String contents = FileUtils.readFile(idListFile);
            savedIds.clear();
            // An empty file leaves savedIds empty.
            if(idListFile.length() != 0 ){
                String[] ids = contents.split("[,]");
                for (int i = 0; i < ids.length; i++){
                    savedIds.add(ids[i]);
                }
            }
        }

        // Titles are matched by index to savedIds: titles "A,B" with ids "12,40" give items (A,
        // 12) and (B, 40). The ids file needs at least as many entries as there are titles, and
        // each entry must parse as an int, or the loop throws.
        File titleListFile = new File(dataFolder, "/list_down_title");
        if(!titleListFile.exists()) {
            FileUtils.writeFile(titleListFile, "");
        }
        else {
            String contents = FileUtils.readFile(titleListFile);
            // Cleared first because the static list would otherwise keep items added by an earlier
            // onCreate.
            downloadItems.clear();

            if(titleListFile.length() != 0 && savedIds != null) {
                String[] titles = contents.split("[,]");
                for (int i = 0; i < titles.length; i++) {
                    String title = titles[i];
                    int id = Integer.parseInt(savedIds.get(i));
                    DownloadItem item = new DownloadItem(title, id, dataFolder);
                    downloadItems.add(item);
                }
                // The adapter is attached only when the titles file has content.
                listView.setAdapter(downloadAdapter);
            }
        }

        RelativeLayout relativeLayout_alert = (RelativeLayout) findViewById(R.id.relativeLayout_alert);
        // The alert banner stays visible only after a new install.
        if (!MainActivity.newInstall){
            relativeLayout_alert.setVisibility(View.GONE);
        }
        relativeLayout_alert.setOnClickListener(new HideLayoutClickListener(DownActivity.this, relativeLayout_alert));
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new FinishActivityClickListener(DownActivity.this));
        ((ImageButton) findViewById(R.id.delall_btn)).setOnClickListener(new ResetDownloadsClickListener(DownActivity.this));
        // Row taps go to DownloadToggleItemListener, which receives this activity.
        listView.setOnItemClickListener(new DownloadToggleItemListener(DownActivity.this));
    }

    /**
     * Updates the list row whose hidden item_id text equals id. Flag 0 sets progress and, when id
     * is not stoppedId and isPaused is 0, marks the row busy: tag "0", delete disabled, pause
     * icon. Flag 1 sets progress, removes id from activeIds and marks the row idle: tag "1",
     * delete enabled, download icon. Flag 2 does the same as flag 1 but keeps activeIds unchanged.
     */
    public static void updateRow(int flag, int id, int progress){

        if(isBusy == 0) {

            View itemView = null;

            // Checks every adapter position, but only rows on screen have child views: with the
            // first visible position at 3, position 5 maps to child 2. Off-screen positions give
            // no child, the resulting exception is swallowed, and if several rows match, the last
            // one wins.
            for (int v = 0; v < listView.getCount(); v++) {
                try {
                    TextView itemId = (TextView) (listView.getChildAt(v - listView.getFirstVisiblePosition()).findViewById(R.id.item_id));
                    if (Integer.parseInt(itemId.getText().toString()) == id) {
                        itemView = listView.getChildAt(v - listView.getFirstVisiblePosition());
                    }
                }
                catch (Exception e){}
            }
            // When the row is not on screen, nothing is updated.
            if (itemView != null) {

                try {

                    if (flag == 0) {

                        //Activate & Change Progress % on Row
                        TextView itemProgress = (TextView) itemView.findViewById(R.id.item_progress);
                        ProgressBar itemProgressBar = (ProgressBar) itemView.findViewById(R.id.item_down_progressBar);
                        TextView itemId = (TextView) itemView.findViewById(R.id.item_id);
                        ImageView downToggle = (ImageView) itemView.findViewById(R.id.item_down_btn);
                        ImageButton deleteButton = (ImageButton) itemView.findViewById(R.id.item_del_btn);
                        if (Integer.parseInt(itemId.getText().toString()) == id) {
                            itemProgressBar.setProgress(progress);
                            // Progress 42 is shown as "42 %".
                            itemProgress.setText(String.valueOf(progress + " %"));
                            // For the stopped id or while paused, the progress still moves but the
                            // row keeps its current tag, icon and delete state.
                            if (stoppedId != id && isPaused == 0) {
                                // Tag "0" marks the row busy; flags 1 and 2 set it back to "1".
                                itemId.setTag("0");
                                deleteButton.setEnabled(false);
                                // Alpha here is on a 0 to 255 scale, so 50 dims the delete button
                                // and 255 makes it fully opaque again.
                                deleteButton.setAlpha(50);
                                downToggle.setImageResource(R.drawable.app_pause);
                            }
                        }
                    }
                    if (flag == 1) {
                        //Deactivate
                        TextView itemProgress = (TextView) itemView.findViewById(R.id.item_progress);
                        ProgressBar itemProgressBar = (ProgressBar) itemView.findViewById(R.id.item_down_progressBar);
                        itemProgressBar.setProgress(progress);
                        itemProgress.setText(String.valueOf(progress + " %"));
                        ImageView downToggle = (ImageView) itemView.findViewById(R.id.item_down_btn);
                        ImageButton deleteButton = (ImageButton) itemView.findViewById(R.id.item_del_btn);
                        TextView itemId = (TextView) itemView.findViewById(R.id.item_id);

                        // Drops every activeIds entry equal to this row's id.
                        for (int i = 0; i < activeIds.size(); i++) {
                            if (activeIds.get(i) == Integer.parseInt(itemId.getText().toString())) {
                                activeIds.remove(i);
                            }
                        }

                        itemId.setTag("1");
                        deleteButton.setEnabled(true);
                        deleteButton.setAlpha(255);
                        downToggle.setImageResource(R.drawable.app_download);
                    }

                    // Same idle state as flag 1, but activeIds is left as it is.
                    if (flag == 2) {
                        TextView itemProgress = (TextView) itemView.findViewById(R.id.item_progress);
                        ProgressBar itemProgressBar = (ProgressBar) itemView.findViewById(R.id.item_down_progressBar);
                        itemProgressBar.setProgress(progress);
                        itemProgress.setText(String.valueOf(progress + " %"));
                        ImageView downToggle = (ImageView) itemView.findViewById(R.id.item_down_btn);
                        ImageButton deleteButton = (ImageButton) itemView.findViewById(R.id.item_del_btn);
                        TextView itemId = (TextView) itemView.findViewById(R.id.item_id);

                        itemId.setTag("1");
                        deleteButton.setEnabled(true);
                        deleteButton.setAlpha(255);
                        downToggle.setImageResource(R.drawable.app_download);
                    }

                } catch (Exception e) {}
            }
        }
    }

    public static void showDownloadError(int flag, String myTitle) {
        // The flag argument does not affect the message; only the title is inserted.
        Toast toast = Toast.makeText(appContext, "\u062f\u0627\u0646\u0644\u0648\u062f \u062a\u06cc\u06a9\u0647 ( " + myTitle + " ) \u0628\u0647 \u0645\u0634\u06a9\u0644 \u0628\u0631\u062e\u0648\u0631\u062f \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG);
        toast.show();
    }

    public static void startDownload(String path, String dataDir, int flag, int myId, String myTitle){
        // The toast appears only while a screen that sets MainActivity.isVisible is in the
        // foreground.
        if (MainActivity.isVisible) {
            Toast toast = Toast.makeText(appContext, "\u062a\u06cc\u0643\u0647 ( " + myTitle + " ) \u0646\u0635\u0628 \u0634\u062f \u0648 \u062f\u0631 \u0643\u06cc\u0628\u0648\u0631\u062f \u062a\u06cc\u0643\u0647 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc \u0628\u0627\u0634\u062f.", Toast.LENGTH_LONG);
            toast.show();
        }

        // Unboxing makes this comparison numeric, so every entry with value myId is removed.
        for (int i = 0; i < activeIds.size(); i++) {
            // The int operand unboxes the Integer, so this is a numeric comparison, not a reference
            // comparison.
            if(activeIds.get(i) == myId) {
                activeIds.remove(i);
            }
        }

        // The unzipped file is named after the id, for example 7 followed by
        // MainActivity.fileSuffix.
        String fileSave = myId + MainActivity.fileSuffix;
        // The default is the videos folder, so flags other than 2 and 3 also unpack there.
        String folderSave = dataDir + "/videos_folder/";

        if(flag == 1){
            folderSave = dataDir + "/videos_folder/";
        }

        if(flag == 2){
            folderSave = dataDir + "/images_folder/";
        }

        if(flag == 3){
            folderSave = dataDir + "/texts_folder/";
        }

        // The unzip starts only for a positive flag and a non-empty path.
        if(flag > 0 && !path.equals("") && !folderSave.equals("")){

            // A failure to remove the download entry is ignored, so the unzip still starts.
            try{
                NetworkUtils.removeDownloadEntry(MainActivity.appContext, myId);
            }
            catch (Exception ex){
            }

            // On Honeycomb and later, plain execute runs tasks one at a time, so the thread pool
            // executor is used to let several unzips run at once. Arguments go in the order path,
            // folder, file name, id, flag, all as strings.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                new UnzipTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, folderSave, fileSave, Integer.toString(myId), Integer.toString(flag));
            }else {
                new UnzipTask().execute(path, folderSave, fileSave, Integer.toString(myId), Integer.toString(flag));
            }
        }
    }

    public static void saveDownloadedPackage(int type, int id, SQLiteDatabase db){
        String dataDir = NetworkUtils.getDataDir(MainActivity.appContext);
        String folderPath = "";

        // Type 2 with id 9 gives dataDir + "/images_folder/images_9".
        if (type == 1){
            folderPath = dataDir + "/videos_folder/videos_" + id;
        }

        if (type == 2){
            folderPath = dataDir + "/images_folder/images_" + id;
        }

        if (type == 3){
            folderPath = dataDir + "/texts_folder/texts_" + id;
        }

        // First line: data file suffix, second line: package id, remaining lines: item ids
        File preinstallFile = new File(folderPath + "/dv_id_lf");
        // For lines "a", "5", "11", "12" the loop gives prefile "a", prefile_id "5" and imIds
        // "11,12".
        int lineIndex = 0;
        String prefile = "";
        String prefile_id = ""; String imIds = ""; String comma = "";
        if (preinstallFile.exists()) {
            try {
                FileInputStream file = new FileInputStream(preinstallFile);
                if (file != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(file);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if(lineIndex == 0) {
                            prefile = line;
                        }
                        else {
                            if(lineIndex == 1) {
                                prefile_id = line;
                            }
                            else {
                                imIds += comma + line;
                                comma = ",";
                            }
                        }
                        lineIndex++;
                    }
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Rebuilt from MainActivity.appContext so this works even when DownActivity.onCreate has
        // not run.
        dataFolder = NetworkUtils.getDataDir(MainActivity.appContext) + MainActivity.appContext.getResources().getString(R.string.data_folder);
        // When dv_id_lf is missing, prefile and imIds stay empty and an empty string is written.
        File itemIdsFile = new File(dataFolder, "/data_fv" + prefile);
        FileUtils.writeFile(itemIdsFile, imIds);
        int pkg_count = 0;
        int pkid = id;
        Cursor cp = db.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_id='"+ pkid +"'", null);
        pkg_count = cp.getCount();
        // A row is inserted only when none exists for this pkg_id, so repeated calls for the same
        // id add no duplicate; the id, type and prefile_id are stored as strings.
        if (pkg_count < 1) {
            db.execSQL("INSERT INTO tbl_pkg VALUES(null,?,?,?,null);", new Object[]{String.valueOf(pkid), String.valueOf(type), prefile_id});
        }

        cp.close();
        // Closes the database the caller passed in, so the caller must not use it after this call.
        if (db != null && db.isOpen()) {
            db.close();
        }

        // The package list is refreshed only while MainActivity reports itself alive.
        if (MainActivity.activityAlive) {
            PackageListFragment.deletePackage(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Tracker t = AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);
            t.setScreenName("Download Screen");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) { }
        // Cleared again in onPause; startDownload reads it to decide whether to show its toast.
        MainActivity.isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isVisible = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
