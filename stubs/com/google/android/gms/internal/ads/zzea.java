// Stands in for com.google.android.gms.internal.ads.zzea, the ads SDK's internal logger (not in the
// served ads-lite artifact): zzf writes a message under a tag.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzea {
    private zzea() {
    }

    public static void zzf(String tag, String message) {
        Log.i(tag, message);
    }
}
