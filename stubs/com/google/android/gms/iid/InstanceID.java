// Stand-in for GCM's InstanceID: tokens are made on this machine.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;

    private final String id = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String senderId, String scope, Bundle options) throws IOException {
        // Never throws and ignores options, whereas the library fetches the token from the server
        // and throws IOException when it can't.
        return id + ":" + senderId + ":" + scope;
    }
}
