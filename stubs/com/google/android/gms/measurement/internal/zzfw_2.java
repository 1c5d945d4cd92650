// Stands in for com.google.android.gms.measurement.internal.zzfw of the measurement SDK the app was built with
// (package-private in the library): its log; s(level) tells whether that level is logged.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfw_2 {
    public boolean s(int level) {
        return Log.isLoggable("FA", level);
    }
}
