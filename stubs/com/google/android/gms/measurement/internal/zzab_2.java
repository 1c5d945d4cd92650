// Stands in for com.google.android.gms.measurement.internal.zzab of the measurement SDK the app was built with
// (package-private in the library): its config.
package com.google.android.gms.measurement.internal;

public class zzab_2 {
}
