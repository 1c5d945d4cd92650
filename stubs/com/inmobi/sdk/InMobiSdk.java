// Stand-in for com.inmobi.sdk.InMobiSdk of InMobi's ads SDK, which the build cannot obtain.
// No ad service is rebuilt: initialisation completes without error, and every ad load ends in no ad.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            c(listener, null);
        }
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void b() {
    }

    /** Reports the outcome of initialisation: no error message means success. */
    public static void c(SdkInitializationListener listener, String errorMessage) {
        listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }
}
