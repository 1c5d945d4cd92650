// Stands in for com.inmobi.media.t4_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class t4_2 {
    public static void a(t4_2 a, Object b, boolean c) {}
}
