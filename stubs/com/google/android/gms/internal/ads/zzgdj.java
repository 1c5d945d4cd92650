// Stands in for zzgdj, the Google Mobile Ads 20+ future callback (internal; not served).
package com.google.android.gms.internal.ads;

public interface zzgdj {
    /** The future failed. */
    void zza(Throwable t);

    /** The future succeeded with {@code result}. */
    void zzb(Object result);
}
