// Stands in for com.inmobi.media.Se_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Se_2 {
    public static void b(h_2 a, com.inmobi.commons.core.configs.AdConfig b, Te_2 c, z5_2 d) {}
}
