// Stands in for com.google.android.gms.measurement.internal.zzfu of the measurement SDK the app was built with
// (22.1.0 has a class under that name): a check the SDK asks, a().
package com.google.android.gms.measurement.internal;

public interface zzfu_2 {
    boolean a();
}
