// Stands in for com.inmobi.media.kf_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class kf_2 {
    public static void a(lf_2 a) {}
}
