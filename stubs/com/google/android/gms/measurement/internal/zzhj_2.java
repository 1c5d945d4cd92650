// Stands in for com.google.android.gms.measurement.internal.zzhj of the measurement SDK the app was built with
// (22.1.0 has another class under that name): the SDK's main object, with its context (a), app id
// (b), config (f), logger (h), log (i), worker (j), settings (l) and clock (n); b(x) and d(x) check
// that a part was created.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

public class zzhj_2 {
    public Context a;
    public String b;
    public zzab_2 f;
    public app.consent.B_2 h;
    public zzfw_2 i;
    public zzhc_2 j;
    public zznp_2 l;
    public Clock n;

    public static void b(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void d(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
