// Stands in for k2.a_2, the privacy sandbox ads library's AdServicesInfo as obfuscated in the app
// (androidx.privacysandbox.ads is not served): a() is the device's AdServices extension version.
package k2;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class a_2 {
    public static final a_2 a = new a_2();

    public int a() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SdkExtensions.getExtensionVersion(1000000);
        }
        return 0;
    }
}
