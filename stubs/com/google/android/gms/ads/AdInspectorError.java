// Stand-in for com.google.android.gms.ads.AdInspectorError of Google Mobile Ads 20 and later, which the
// build cannot obtain (play-services-ads-lite 19.0.1 is served and lacks it).
package com.google.android.gms.ads;

public final class AdInspectorError {
    public AdInspectorError(int code, String message, String domain, Object cause) {
    }
}
