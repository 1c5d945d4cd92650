// Stands in for com.inmobi.media.o6_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class o6_2 {
    public static void A(o6_2 a) {}
    public static void B(o6_2 a) {}
    public static void x(o6_2 a, com.inmobi.ads.AdMetaInfo b) {}
    public static void y(o6_2 a, com.inmobi.ads.AdMetaInfo b) {}
    public static void z(o6_2 a) {}
}
