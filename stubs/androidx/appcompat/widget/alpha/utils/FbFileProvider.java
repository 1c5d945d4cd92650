// Stand-in for androidx.appcompat.widget.alpha.utils.FbFileProvider of the feedback library that is
// not served: gives the context whose storage the feedback attachments and logs are kept in.
package androidx.appcompat.widget.alpha.utils;

import android.content.Context;
import android.os.Build;

public final class FbFileProvider {
    private FbFileProvider() {
    }

    /** The device-protected storage context (readable before the user unlocks), or the context itself before API 24. */
    public static Context e(Context context) {
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }
}
