// Stands in for com.inmobi.media.U3_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class U3_2 {
    public static void a(java.util.LinkedHashMap<?, ?> a, android.content.Context b) {}
    public static void b(android.view.WindowInsets a, android.content.Context b) {}
}
