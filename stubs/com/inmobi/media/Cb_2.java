// Stands in for com.inmobi.media.Cb_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Cb_2 {
    public static void a() {}
    public static void c() {}
}
