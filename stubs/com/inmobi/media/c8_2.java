// Stands in for com.inmobi.media.c8_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class c8_2 {
    public static void a(c8_2 a, Xe_2 b) {}
}
