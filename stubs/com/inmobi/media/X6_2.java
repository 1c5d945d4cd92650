// Stands in for com.inmobi.media.X6_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class X6_2 {
    public static void a(com.google.android.gms.common.ConnectionResult a) {}
}
