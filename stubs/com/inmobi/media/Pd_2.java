// Stands in for com.inmobi.media.Pd_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Pd_2 {
    public static void c(String a, java.util.Map b, Td_2 c) {}
}
