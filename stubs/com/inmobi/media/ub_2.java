// Stands in for com.inmobi.media.ub_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class ub_2 {
    public static void b(kotlin.jvm.functions.Function1 a, ub_2 b) {}
}
