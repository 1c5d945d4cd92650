// Stands in for com.inmobi.media.O4_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class O4_2 {
    public static Thread a(Runnable a) { return new Thread(a); }
    public static Thread b(Runnable a) { return new Thread(a); }
}
