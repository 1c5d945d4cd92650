// Stands in for com.inmobi.media.D9_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class D9_2 {
    public static void a(Q8_2 a, T8_2 b) {}
}
