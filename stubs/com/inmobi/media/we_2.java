// Stands in for com.inmobi.media.we_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class we_2 {
    public static void a(we_2 a) {}
    public static void a(we_2 a, java.util.Map b) {}
    public static void a(S0_2 a, we_2 b, com.inmobi.ads.InMobiAdRequestStatus c) {}
    public static void b(we_2 a) {}
    public static void b(we_2 a, java.util.Map b) {}
}
