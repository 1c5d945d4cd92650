/*
 * Holds an immutable snapshot of the OS release, device, model and manufacturer, read from
 * android.os.Build when it is constructed, plus a bundle id and an app version.
 */
package ads.view;

import android.os.Build;

public final class DeviceInfo {

    public final String osVersion;
    public final String deviceName;
    public final String model;
    public final String manufacturer;
    public final String bundleId;
    public final String appVersion;

    public DeviceInfo() {
        osVersion = Build.VERSION.RELEASE;
        deviceName = Build.DEVICE;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        // Without arguments, the app fields are empty strings rather than null.
        bundleId = "";
        appVersion = "";
    }

    public DeviceInfo(String bundleId, String appVersion) {
        osVersion = Build.VERSION.RELEASE;
        deviceName = Build.DEVICE;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        this.bundleId = bundleId;
        this.appVersion = appVersion;
    }
}
