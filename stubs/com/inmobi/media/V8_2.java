// Stands in for com.inmobi.media.V8_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class V8_2 {
    public static void A(V8_2 a) {}
    public static void B(V8_2 a, boolean b) {}
    public static void C(V8_2 a, com.inmobi.ads.AdMetaInfo b) {}
    public static void y(V8_2 a) {}
    public static void z(V8_2 a) {}
}
