// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest of Google Mobile Ads 20 and later,
// which the build cannot obtain (play-services-ads-lite 19.0.1 is served and lacks it).
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
