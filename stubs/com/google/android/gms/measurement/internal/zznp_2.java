// Stands in for com.google.android.gms.measurement.internal.zznp of the measurement SDK the app was built with
// (package-private in the library): its settings.
package com.google.android.gms.measurement.internal;

public class zznp_2 {
}
