// Stands in for com.inmobi.media.ab_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class ab_2 {
    public static void a(android.content.Context a, boolean b) {}
}
