// Stand-in for com.google.android.gms.internal.consent_sdk.zzj, an internal class of Google's
// user-messaging-platform (consent) SDK, which the build cannot obtain: the consent information. No
// consent has been read here, so the status is UNKNOWN (0).
package com.google.android.gms.internal.consent_sdk;

public final class zzj {
    zzj() {
    }

    public int getConsentStatus() {
        return 0;
    }
}
