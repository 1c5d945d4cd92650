// Stands in for com.inmobi.media.j1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class j1_2 {
    public static void a(android.content.Context a, j1_2 b) {}
}
