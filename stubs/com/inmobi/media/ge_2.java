// Stands in for com.inmobi.media.ge_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class ge_2 {
    public static void a(ge_2 a, byte b) {}
}
