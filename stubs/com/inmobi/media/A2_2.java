// Stands in for com.inmobi.media.A2_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class A2_2 {
    public static void a(A2_2 a, android.view.ViewGroup b, Bf_2 c) {}
}
