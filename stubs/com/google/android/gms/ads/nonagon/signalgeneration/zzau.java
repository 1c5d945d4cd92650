// Stands in for zzau, the Google Mobile Ads 20+ signal generator (internal; not served): the
// members its webview start callback uses.
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class zzau {
    /** The event logger. */
    public Object k;

    /** Whether the webview started. */
    public final AtomicBoolean B = new AtomicBoolean();

    /** How often its start was tried. */
    public final AtomicInteger C = new AtomicInteger();

    /** Starts the webview again. */
    public void r0() {
    }
}
