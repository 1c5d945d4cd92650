/*
 * Asks a LocationManager whether location is enabled, using a method added in API level 28.
 */
package app.callback2;

import android.location.LocationManager;

public final class LocationHelper {
    public static boolean isLocationEnabled(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
}
