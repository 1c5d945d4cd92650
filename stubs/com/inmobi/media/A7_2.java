// Stands in for com.inmobi.media.A7_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class A7_2 {
    public static void a(A7_2 a) {}
}
