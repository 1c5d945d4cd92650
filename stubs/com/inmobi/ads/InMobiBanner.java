// Stand-in for com.inmobi.ads.InMobiBanner of InMobi's ads SDK, which the build cannot obtain.
// No ad service is rebuilt: a banner shows nothing.
package com.inmobi.ads;

public final class InMobiBanner {
    public static void a(InMobiBanner banner, Object request) {
    }
}
