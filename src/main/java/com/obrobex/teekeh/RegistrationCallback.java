/*
 * When registration reports an id, stores it in MainActivity's field and queues a write to the
 * activity's regPrefs preferences under registration_id.
 */
package com.obrobex.teekeh;

import com.obrobex.teekeh.ref.RegistrationListener;

/**
 * Keeps the push registration id on the activity and in its GCM_REG preferences.
 */
class RegistrationCallback extends RegistrationListener {
    final MainActivity activity;

    RegistrationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId, boolean firstTime) {
        activity.registrationId = registrationId;
        // apply returns at once and writes in the background. The in-memory field set above is
        // already current.
        activity.regPrefs.edit().putString("registration_id", registrationId).apply();
    }
}
