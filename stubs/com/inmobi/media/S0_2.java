// Stands in for com.inmobi.media.S0_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class S0_2 {
    public static void a(S0_2 a, ec_2 b, short c) {}
    public static void a(S0_2 a, kotlin.jvm.functions.Function0 b, kotlin.jvm.functions.Function1 c) {}
    public static void a(android.content.Context a, S0_2 b) {}
    public static void b(S0_2 a, ec_2 b) {}
    public static void e(S0_2 a) {}
}
