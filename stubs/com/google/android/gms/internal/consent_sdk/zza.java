// Stand-in for com.google.android.gms.internal.consent_sdk.zza, an internal class of Google's
// user-messaging-platform (consent) SDK, which the build cannot obtain: the entry that hands out the
// consent information of an app.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static zza instance;

    private final zzj consentInformation = new zzj();

    private zza() {
    }

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    /** The consent information. */
    public zzj zzb() {
        return consentInformation;
    }
}
