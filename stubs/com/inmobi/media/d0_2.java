// Stands in for com.inmobi.media.d0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class d0_2 {
    public static void a(d0_2 a) {}
}
