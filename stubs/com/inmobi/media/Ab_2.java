// Stands in for com.inmobi.media.Ab_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Ab_2 {
    public static void a(Ab_2 a) {}
    public static void b(Ab_2 a) {}
}
