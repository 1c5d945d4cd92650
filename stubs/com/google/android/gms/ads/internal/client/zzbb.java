// Stands in for zzbb, the Google Mobile Ads 20+ holder of the client registry (internal; not served).
package com.google.android.gms.ads.internal.client;

public final class zzbb {
    public static final zzbb f = new zzbb();

    /** The client registry. */
    public final Object b = new Object();
}
