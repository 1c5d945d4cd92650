// Stands in for com.inmobi.media.j5_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class j5_2 {
    public static void a(Y3_2 a) {}
}
