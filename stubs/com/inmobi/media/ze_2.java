// Stands in for com.inmobi.media.ze_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class ze_2 {
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface a, org.json.JSONObject b, Error c) {}
}
