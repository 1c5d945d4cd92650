// Stands in for com.inmobi.media.W9_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class W9_2 {
    public static void a(W9_2 a) {}
}
