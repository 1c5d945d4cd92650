// Stands in for com.inmobi.media.E6_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class E6_2 {
    public static void a(E6_2 a) {}
    public static void b(E6_2 a) {}
    public static void a(E6_2 a, f2_2 b) {}
}
