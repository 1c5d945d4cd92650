// Stands in for com.inmobi.media.R1_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class R1_2 {
    public static void y(R1_2 a, com.inmobi.ads.AdMetaInfo b) {}
}
