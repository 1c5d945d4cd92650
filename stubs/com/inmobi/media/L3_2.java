// Stands in for com.inmobi.media.L3_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class L3_2 {
    public static void L() {}
    public static void N() {}
    public static void P() {}
    public static void R() {}
}
