/*
 * Callback used by GcmClientManager and RegisterTask: onRegistered receives the id, with firstTime
 * true when it was just fetched, and onError logs by default.
 */
package com.obrobex.teekeh.ref;

import android.util.Log;

public abstract class RegistrationListener {

    public abstract void onRegistered(String registrationId, boolean firstTime);

    public void onError(String message) {

        Log.e("GCMClientManager", message);
    }
}
