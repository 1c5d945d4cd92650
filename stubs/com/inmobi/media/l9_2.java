// Stands in for com.inmobi.media.l9_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class l9_2 {
    public static void a(l9_2 a) {}
    public static void a(l9_2 a, android.media.MediaPlayer b) {}
    public static void a(l9_2 a, android.media.MediaPlayer b, int c) {}
    public static void b(l9_2 a) {}
    public static void e(l9_2 a) {}
}
