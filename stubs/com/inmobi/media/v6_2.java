// Stands in for com.inmobi.media.v6_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class v6_2 {
    public static void a(v6_2 a) {}
    public static void c(v6_2 a) {}
    public static void d(v6_2 a, String b, String c) {}
    public static void e(v6_2 a, String b, String c) {}
}
