// Stands in for com.google.android.gms.internal.play_billing.zzb of the billing library the app was built with
// (7.1.1 has other members under that name): its log; zzl(tag, message, error) logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb_2 {
    private zzb_2() {
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
