// Stands in for com.inmobi.media.T7_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class T7_2 {
    public static void a(T7_2 a) {}
    public static void d(T7_2 a) {}
}
