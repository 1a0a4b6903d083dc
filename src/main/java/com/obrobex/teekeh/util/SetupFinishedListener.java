/*
 * Callback that receives the billing result of the setup call.
 */
package com.obrobex.teekeh.util;

public interface SetupFinishedListener {
    void onSetupFinished(OperationResult result);
}
