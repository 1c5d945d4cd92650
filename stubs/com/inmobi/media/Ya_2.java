// Stands in for com.inmobi.media.Ya_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Ya_2 {
    public static void a(android.content.Context a) {}
    public static void b(org.json.JSONObject a) {}
}
