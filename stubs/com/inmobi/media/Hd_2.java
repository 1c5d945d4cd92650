// Stands in for com.inmobi.media.Hd_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Hd_2 {
    public static void a(android.content.Intent a, android.content.Context b) {}
}
