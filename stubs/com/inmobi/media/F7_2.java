// Stands in for com.inmobi.media.F7_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class F7_2 {
    public static boolean a(android.view.View a, android.view.MotionEvent b) { return false; }
}
