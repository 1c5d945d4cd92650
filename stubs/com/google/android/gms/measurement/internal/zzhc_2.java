// Stands in for com.google.android.gms.measurement.internal.zzhc of the measurement SDK the app was built with
// (22.1.0 has another class under that name): its worker; k() is the check the app calls before use,
// which a stand-in with no worker thread passes.
package com.google.android.gms.measurement.internal;

public class zzhc_2 {
    public void k() {
    }
}
