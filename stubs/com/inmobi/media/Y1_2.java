// Stands in for com.inmobi.media.Y1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Y1_2 {
    public static void a(Y1_2 a) {}
}
