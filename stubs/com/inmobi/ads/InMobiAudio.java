// Stand-in for com.inmobi.ads.InMobiAudio of InMobi's ads SDK, which the build cannot obtain.
package com.inmobi.ads;

public final class InMobiAudio {
}
