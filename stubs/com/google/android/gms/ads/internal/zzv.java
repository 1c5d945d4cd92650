// Stands in for zzv, the Google Mobile Ads 20+ registry of SDK services (internal; not served):
// the error reporter that the signal generator calls.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class zzv {
    public static final zzv D = new zzv();

    /** The SDK's error reporter. */
    public final Reporter h = new Reporter();

    public static final class Reporter {
        /** Reports {@code t}, raised in {@code where}. */
        public void zzw(Throwable t, String where) {
            Log.w("Ads", where, t);
        }
    }
}
