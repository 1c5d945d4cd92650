// Stands in for zzdes, a Google Mobile Ads 20+ signal listener (internal; not served).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;

public interface zzdes {
    /** The signals were made. */
    void zza(zzbk signals);

    /** Making the signals failed. */
    void zzb(String message);
}
