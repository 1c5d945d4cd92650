// Stands in for zzbde, the Google Mobile Ads 20+ flag keys (internal; not served): the keys the
// signal generator reads.
package com.google.android.gms.internal.ads;

public final class zzbde {
    /** Whether a failed webview start is retried. */
    public static final Object zzkf = "gads:sdk_core_webview_retry:enabled";

    /** How often it is retried. */
    public static final Object zzkg = "gads:sdk_core_webview_retry:count";
}
