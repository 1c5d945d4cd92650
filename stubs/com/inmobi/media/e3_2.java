// Stands in for com.inmobi.media.e3_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class e3_2 {
    public static void a(e3_2 a) {}
}
