// Stands in for com.inmobi.media.oe_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class oe_2 {
    public static void a(long a) {}
    public static void b() {}
}
