// Stands in for com.google.android.gms.measurement.internal.zznc, the measurement SDK's network
// response handler (package-private in the library): w(...) takes a finished request's result.
package com.google.android.gms.measurement.internal;

import java.io.IOException;

public abstract class zznc_2 {
    public abstract void w(boolean success, int responseCode, IOException exception, byte[] body);
}
