// Stands in for com.google.android.gms.measurement.internal.zzhn of the measurement SDK the app was built with
// (package-private in the library; 22.1.0 has another class under that name): the task that hands the app's
// metadata to the SDK's service, a, which first checks its state (W) and then takes the metadata (M).
package com.google.android.gms.measurement.internal;

public abstract class zzhn_2 {
    public Service a;

    public interface Service {
        void W();

        void M(Object metadata);
    }
}
