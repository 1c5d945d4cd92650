// Stands in for com.inmobi.media.D8_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class D8_2 {
    public static void a(java.lang.ref.WeakReference<?> a) {}
    public static void b(java.lang.ref.WeakReference<?> a) {}
}
