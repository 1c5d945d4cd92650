// Stands in for zzey, the Google Mobile Ads 20+ client singleton (internal; play-services-ads-lite 19.0.1
// is served and lacks it): its lock, inspector client and inspector listener.
package com.google.android.gms.ads.internal.client;

public final class zzey {
    private static final zzey INSTANCE = new zzey();

    /** Lock for the fields below. */
    public final Object e = new Object();
    /** The ad inspector client, made on first use. */
    public zzdb f;
    /** The listener told when the inspector closes. */
    public Object g;

    public static zzey d() {
        return INSTANCE;
    }
}
