// Stands in for com.inmobi.media.t1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class t1_2 {
    public static void b(k a) {}
}
