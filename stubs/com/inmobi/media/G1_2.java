// Stands in for com.inmobi.media.G1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class G1_2 {
    public static void a(G1_2 a) {}
}
