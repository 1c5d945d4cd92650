// Stands in for com.inmobi.media.J0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class J0_2 {
    public static void a(p8_2 a, S0_2 b) {}
}
