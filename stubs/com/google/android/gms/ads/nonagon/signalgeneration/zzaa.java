// Stands in for zzaa, the Google Mobile Ads 20+ signal event logger (internal; not served).
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;
import android.util.Pair;

public final class zzaa {
    /** Logs event {@code name} of the logger {@code target} with its parameters. */
    @SafeVarargs
    public static void d(Object target, String name, Pair<String, String>... params) {
        StringBuilder line = new StringBuilder(name);
        for (Pair<String, String> param : params) {
            line.append(' ').append(param.first).append('=').append(param.second);
        }
        Log.d("Ads", line.toString());
    }
}
