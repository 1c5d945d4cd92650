// Stands in for com.inmobi.media.c1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class c1_2 {
    public static void a(c1_2 a) {}
}
