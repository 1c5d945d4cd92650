// Stands in for com.inmobi.media.q2_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class q2_2 {
    public static void a(android.webkit.WebView a) {}
}
