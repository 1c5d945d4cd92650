// Stands in for com.inmobi.media.Y3_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Y3_2 {
    public static boolean a(Y3_2 a, android.view.View b, android.view.MotionEvent c) { return false; }
}
