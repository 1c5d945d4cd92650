// Stands in for com.inmobi.media.Xb_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Xb_2 {
    public static boolean a(android.view.View a, android.view.MotionEvent b) { return false; }
    public static void a(android.webkit.GeolocationPermissions.Callback a, String b, android.content.DialogInterface c, int d) {}
    public static void b(android.webkit.GeolocationPermissions.Callback a, String b, android.content.DialogInterface c, int d) {}
    public static void b(android.webkit.JsResult a, android.content.DialogInterface b, int c) {}
    public static void c(android.webkit.JsResult a, android.content.DialogInterface b, int c) {}
}
