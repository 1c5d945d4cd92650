// Stands in for com.inmobi.media.ob_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class ob_2 {
    public static void a(kotlin.jvm.functions.Function1 a, nb_2 b) {}
    public static void a(kotlin.jvm.functions.Function1 a, ub_2 b) {}
}
