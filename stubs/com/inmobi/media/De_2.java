// Stands in for com.inmobi.media.De_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class De_2 {
    public static void b(android.content.Context a) {}
    public static void d(android.content.Context a) {}
}
