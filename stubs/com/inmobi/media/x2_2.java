// Stands in for com.inmobi.media.x2_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class x2_2 {
    public static void a() {}

    public static void a(l2_2 a, z5_2 b) {}
}
