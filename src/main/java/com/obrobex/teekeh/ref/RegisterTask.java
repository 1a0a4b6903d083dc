/*
 * Fetches a GCM token off the main thread for GcmClientManager, saves it through
 * storeRegistrationId, and then hands it to the listener on the main thread with firstTime true.
 * It writes the manager's gcm and registrationId fields directly.
 */
package com.obrobex.teekeh.ref;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

class RegisterTask extends AsyncTask<Void, Void, String> {

    final GcmClientManager manager;
    final RegistrationListener listener;

    RegisterTask(GcmClientManager manager, RegistrationListener listener) {

        this.manager     = manager;
        this.listener    = listener;
    }

    @Override
    protected String doInBackground(Void... objects) {

        return registerGcm(objects);
    }

    protected String registerGcm(Void... objects) {

        try {

            if(manager.gcm == null) {
                manager.gcm = GoogleCloudMessaging.getInstance(manager.getContext());
            }

            InstanceID instanceId = InstanceID.getInstance(manager.getContext());
            // getToken blocks on the network, so it runs in doInBackground.
            manager.registrationId = instanceId.getToken(manager.senderId, "GCM", null);

            manager.storeRegistrationId(manager.getContext(), manager.registrationId);

        } catch (IOException e) {

            // onError runs here on the background thread, not the main thread.
            listener.onError("Error :" + e.getMessage());
        }

        return manager.registrationId;
    }

    @Override
    protected void onPostExecute(String registrationId) {

        onRegistrationResult(registrationId);
    }

    protected void onRegistrationResult(String registrationId) {

        // Only a null id suppresses the callback.
        if (registrationId != null) {
            listener.onRegistered(registrationId, true);
        }
    }
}
