// Stands in for com.inmobi.media.f0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class f0_2 {
    public static void a(c_2 a) {}

    public static void b(d_2 a) {}
}
