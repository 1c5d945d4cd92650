// Stands in for N4.h_2, the ad inspector's closed-listener of Google Mobile Ads 20 and later (obfuscated
// internal name; the build serves play-services-ads-lite 19.0.1, which has no ad inspector).
package N4;

import com.google.android.gms.ads.AdInspectorError;

public final class h_2 {
    /** Called when the inspector closes; error is null when it closed normally. */
    public void c(AdInspectorError error) {
    }
}
