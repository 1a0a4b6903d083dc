/*
 * Answers connectivity questions and keeps the app's download list in two text files under the
 * data folder in the app's data directory. list_down_id and list_down_title hold comma-separated
 * ids and titles in the same order, so index i of one belongs to index i of the other.
 * addDownloadEntry appends to both files, while removeDownloadEntry rewrites both and refreshes
 * DownActivity's list. isDownloadAllowed combines the main_setting value read by isDataAllowed
 * with the Wi-Fi state.
 */
package com.obrobex.teekeh.ref;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrobex.teekeh.DownloadItem;
import com.obrobex.teekeh.FileUtils;
import com.obrobex.teekeh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
    public static Boolean isNetworkAvailable(Context context) {  
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo[] infoAvailableNetworks = connectivityManager.getAllNetworkInfo();
            if (infoAvailableNetworks != null)
            {
                for (int i = 0; i < infoAvailableNetworks.length; i++){
                    // Any network in the CONNECTED state is enough; its type isn't checked.
                    if (infoAvailableNetworks[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;  
    }

    public static Boolean isDownloadAllowed(Context context) {
        final NetworkInfo mWifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // When main_setting holds 1, a download needs a connected Wi-Fi network; otherwise this
        // returns true without looking at the network.
        return isDataAllowed(context) ? mWifi.isConnected() ? true: false : true;
    }
    
    public static Boolean isDataAllowed(Context context) {
    	// Every path here is the data directory followed by the data_folder string resource.
    	String fullPath                  = getDataDir(context) + context.getResources().getString(R.string.data_folder);
        File setting_path = new File(fullPath, "/main_setting");
        // A missing setting file is created holding 0, and the call returns false; only the exact
        // text 1 returns true.
        if(!setting_path.exists()){
        	FileUtils.writeFile(setting_path,"0");
        }else {
        	String dataValue = FileUtils.readFile(setting_path);
            if(dataValue.equals("1")) {
            	return true;
            }
        }
        return false;
    }
    
    public static String getDataDir(Context context){
    	PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String dataDir = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            dataDir = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {}
        // Stays null when the package lookup fails.
        return dataDir;
    }

    public static Boolean addDownloadEntry(Context context, int id, String title){
    	boolean isNewId					= true;
    	String fullPath                 = getDataDir(context) + context.getResources().getString(R.string.data_folder);
        File ddpath_id                  = new File(fullPath, "/list_down_id");
        // Both files are created empty when missing, so the reads below always have a file to
        // read.
        if(!ddpath_id.exists()) FileUtils.writeFile(ddpath_id, "");
        File ddpath_title               = new File(fullPath, "/list_down_title");
        if(!ddpath_title.exists()) FileUtils.writeFile(ddpath_title, "");

        String dataValue_id             = "";
        if(ddpath_id.exists()){
            dataValue_id = FileUtils.readFile(ddpath_id);
            if(ddpath_id.length() != 0){
                String idsSplit[]      	= dataValue_id.split("[,]");

                for(int i = 0; i < idsSplit.length; i++){
                	// Every stored id must parse as an integer; a non-numeric entry throws
                	// NumberFormatException out of this method.
                	if(Integer.parseInt(idsSplit[i]) == id) isNewId = false;
                }

                // The separator is added only when the list already has content, so the first id
                // is written with no leading comma.
                dataValue_id              += ",";
            }

            if(isNewId){
                String dataValue_title   = FileUtils.readFile(ddpath_title);
                if(ddpath_title.length() != 0){
                	dataValue_title   += ",";
                }

                // Example: ids 3,7 and titles A,B, adding id 9 titled C, become 3,7,9 and A,B,C. A
                // title containing a comma would split into two entries and shift the pairing.
                FileUtils.writeFile(ddpath_id, dataValue_id + id);
                FileUtils.writeFile(ddpath_title, dataValue_title + title);
                return true;
            }
        }

        // Reached when the id is already listed; neither file is changed.
        return false;
    }

    /**
     * Rewrites both lists without the given id and replaces DownActivity.downloadItems with the
     * entries that remain.
     */
    public static Boolean removeDownloadEntry(Context context, int id){
        String fullPath                   	= getDataDir(context) + context.getResources().getString(R.string.data_folder);

        List<String> listIds        		= new ArrayList<String>();
        List keptItems              		= new ArrayList();
        DownloadItem dItem                  = null;
        keptItems.clear();

        File ddpath_id                  	= new File(fullPath, "/list_down_id");
        if(ddpath_id.exists()){
            String dataValue_id         	= FileUtils.readFile(ddpath_id);
            listIds.clear();
            if(ddpath_id.length() != 0){
                String idsSplit[]          = dataValue_id.split("[,]");
                for(int i = 0; i < idsSplit.length; i++){
                    listIds.add(idsSplit[i]);
                }
            }
        }

        File ddpath_title                   = new File(fullPath, "/list_down_title");
        // When the id file is missing or empty, nothing is rewritten and false is returned.
        if(ddpath_title.exists() && listIds.size() > 0){
            String dataValue_title      	= FileUtils.readFile(ddpath_title);
            if(ddpath_title.length() != 0 && listIds != null){
                String keptIds          	= "";
                String keptTitles       	= "";
                String titlesSplit[] 		= dataValue_title.split("[,]");
                String spacer               = "";
                // Loops over the titles and reads the id at the same index, so the id list must
                // have at least as many entries as the title list.
                for(int i = 0; i < titlesSplit.length; i++){
                    // Example: ids 3,7,9 with titles A,B,C; removing 7 keeps 3,9 and A,C. spacer
                    // starts empty, so neither string begins with a comma.
                    if(Integer.parseInt(listIds.get(i)) != id){
                        keptIds            += spacer + listIds.get(i);
                        keptTitles         += spacer + titlesSplit[i];
                        spacer              = ",";

                        dItem   = new DownloadItem(titlesSplit[i], Integer.parseInt(listIds.get(i)), fullPath);
                        keptItems.add(dItem);
                    }
                }

                FileUtils.writeFile(ddpath_id, keptIds);
                FileUtils.writeFile(ddpath_title, keptTitles);

                // These are static fields of DownActivity, and setting the adapter touches a view,
                // so this call belongs on the UI thread.
                com.obrobex.teekeh.DownActivity.downloadItems.clear();
                com.obrobex.teekeh.DownActivity.downloadItems.addAll(keptItems);
                com.obrobex.teekeh.DownActivity.listView.setAdapter(com.obrobex.teekeh.DownActivity.downloadAdapter);
                // Also true when the id wasn't found and both files were written back unchanged.
                return true;
            }
        }
        return false;
    }
}
