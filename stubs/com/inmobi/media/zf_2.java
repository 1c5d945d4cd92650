// Stands in for com.inmobi.media.zf_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class zf_2 {
    public static android.view.WindowInsets a(zf_2 a, android.view.View b, android.view.WindowInsets c) { return c; }
}
