// Stands in for zzo, the Google Mobile Ads 20+ client logger (internal; not served).
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void d(String message) {
        Log.d("Ads", message);
    }

    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
