/*
 * Reports whether Google Play services can be used on the device, either through a lazily created
 * shared instance or through the static check directly. Only a result of 0 from
 * GoogleApiAvailability counts as available. Any other code is logged and, like a thrown
 * exception, yields false.
 */
package app.core;

import android.content.Context;

import app.log.Logger2;
import app.strings.NetUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class GooglePlayServicesChecker {
    public static GooglePlayServicesChecker instance;
    public static final String TAG = NetUtils.decodeString("", "");

    static {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
    }

    /**
     * Synchronizes on the class so that concurrent first calls create only one instance.
     */
    public static GooglePlayServicesChecker getInstance() {
        GooglePlayServicesChecker googlePlayServicesChecker;
        synchronized (GooglePlayServicesChecker.class) {
            if (GooglePlayServicesChecker.instance == null) {
                instance = new GooglePlayServicesChecker();
            }
            googlePlayServicesChecker = instance;
        }
        return googlePlayServicesChecker;
    }

    public boolean isGooglePlayServiceAvailable(Context context) {
        return isPlayServicesAvailable(context);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            int util = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // 0 is ConnectionResult.SUCCESS. Any other result, for example 2, falls through to the
            // log line and returns false.
            if (util == 0) {
                return true;
            }
            Logger2.info(NetUtils.decodeString("", "") + util);
        } catch (Exception e) {
            // Errors from the check are printed rather than propagated, and the method then
            // returns false.
            e.printStackTrace();
        }
        return false;
    }
}
