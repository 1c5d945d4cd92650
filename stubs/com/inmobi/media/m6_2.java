// Stands in for com.inmobi.media.m6_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class m6_2 {
    public static void a(m6_2 a, F0_2 b) {}
    public static void a(m6_2 a, ec_2 b, android.content.Context c) {}
    public static void b(m6_2 a) {}
    public static void c(m6_2 a) {}
    public static void d(m6_2 a) {}
    public static void e(m6_2 a) {}
}
