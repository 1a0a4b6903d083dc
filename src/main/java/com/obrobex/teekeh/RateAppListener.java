/*
 * Sends the user to rate the app. It writes "5" to a main_score file in the app's data folder,
 * then opens this package's details page in a store app. If either step throws, the store's web
 * page for this package name opens instead. Because the write comes first, a failed write skips
 * the store app entirely.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class RateAppListener implements View.OnClickListener
{
    final ContactActivity activity;

    RateAppListener(ContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent bIntent = new Intent(Intent.ACTION_EDIT);
        bIntent.setData (Uri.parse("bazaar://details?id=" + "com.obrobex.teekeh"));
        bIntent.setPackage("com.farsitel.bazaar");

        String dataDIr = com.obrobex.teekeh.ref.NetworkUtils.getDataDir(activity.getBaseContext()) + activity.getResources().getString(R.string.data_folder);
        File scoreFile = new File(dataDIr, "/" + "main_score");

        try
        {
            FileUtils.writeFile(scoreFile, "5");
            activity.startActivity(bIntent);
        }
        catch (Exception ex)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://cafebazaar.ir/app/" + activity.getApplicationContext().getPackageName())));
        }
    }
}
