/*
 * Gets a GCM registration token, reusing one saved in SharedPreferences when it was stored under
 * the current version code. checkRegistration either answers the listener at once with the saved
 * id, or starts a RegisterTask that fetches a token, saves it through storeRegistrationId and then
 * notifies the listener. registrationId and gcm are shared with RegisterTask, which writes both,
 * and getContext supplies the Activity used for preferences and token requests.
 */
package com.obrobex.teekeh.ref;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmClientManager {

    String         registrationId;
    String         senderId;

    GoogleCloudMessaging gcm;
    private Activity activity;

    public GcmClientManager(Activity activity, String senderId) {
        this.activity = activity;
        this.senderId = senderId;

        gcm = GoogleCloudMessaging.getInstance(activity);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is turned into an unchecked exception, which reaches the
            // callers of both checkRegistration and storeRegistrationId.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public void checkRegistration(RegistrationListener listener) {

        // An empty string stands for both a missing id and one saved under another app version.
        registrationId = getStoredRegistrationId(getContext());

        if (registrationId.isEmpty()) {

            registerInBackground(listener);

        } else {

            Log.i("GCMClientManager", registrationId);
            // firstTime is false because the id came from storage; RegisterTask passes true.
            listener.onRegistered(registrationId, false);
        }
    }

    private void registerInBackground(RegistrationListener listener) {

        new RegisterTask(this, listener).execute(null, null, null);
    }

    // A stored id is only valid for the app version it was registered with.
    private String getStoredRegistrationId(Context context) {

        SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id", "");

        if (registrationId.isEmpty()) {

            Log.i("GCMClientManager", "Registration not found.");
            return "";
        }

        // Integer.MIN_VALUE is the default when no version was saved, so such an entry doesn't
        // match the current version code.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);

        if (registeredVersion != currentVersion) {

            Log.i("GCMClientManager", "App version changed.");
            return "";
        }

        return registrationId;
    }

    final void storeRegistrationId(Context context, String regId) {

        SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("GCMClientManager", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // commit writes synchronously, so the id is saved before RegisterTask returns it.
        editor.commit();
    }

    private SharedPreferences getGcmPreferences(android.content.Context context) {

        // The file is opened through the Activity but named after the package of the context
        // argument.
        return getContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    final Context getContext() {

        return activity;
    }

}
