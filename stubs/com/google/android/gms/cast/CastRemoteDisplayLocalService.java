package com.google.android.gms.cast;

import android.util.Log;

/**
 * Stand-in for the Cast SDK's remote display service, which no reachable registry serves and which
 * needs a Cast device: only what zzaa calls.
 */
public class CastRemoteDisplayLocalService {
    /** The remote display that the stop ends. */
    Object remoteDisplay;

    void zzdn(String message) {
        Log.d("CastRemoteDisplayLocalService", message);
    }

    static void access$4100(CastRemoteDisplayLocalService service, Object value) {
        service.remoteDisplay = value;
    }
}
