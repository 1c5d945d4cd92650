// Stands in for com.inmobi.media.s_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class s_2 {
    public static void b(z5_2 a, Ib_2 b) {}
    public static void d() {}
    public static void d(z5_2 a, Ib_2 b) {}
    public static void e() {}
}
