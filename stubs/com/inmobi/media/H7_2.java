// Stands in for com.inmobi.media.H7_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class H7_2 {
    public static void a(d2_2 a, H7_2 b) {}
}
