// Stands in for com.inmobi.media.K0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class K0_2 {
    public static void a(S0_2 a) {}
}
