// Stands in for com.inmobi.media.J4_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class J4_2 {
    public static void a(J4_2 a) {}
}
