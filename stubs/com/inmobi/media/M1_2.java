// Stands in for com.inmobi.media.M1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class M1_2 {
    public static void c(M1_2 a) {}
    public static void e(M1_2 a) {}
    public static void f(M1_2 a) {}
    public static void g(M1_2 a) {}
}
