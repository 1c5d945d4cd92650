// Stands in for com.inmobi.media.P0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public final class P0_2 {
    public static void b(S0_2 a, WeakReference b) {}
}
