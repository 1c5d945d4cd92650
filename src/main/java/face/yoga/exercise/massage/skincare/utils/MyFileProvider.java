/*
 * Makes the inherited file provider attach through device-protected storage, which Android keeps
 * readable before the user first unlocks the device.
 */
package face.yoga.exercise.massage.skincare.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import app.provider.FileUriProvider;

public class MyFileProvider extends FileUriProvider {
    public static final int requestCode = 0;

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        // A context that is already on device-protected storage is passed through unchanged.
        if (!context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
        }
        super.attachInfo(context, info);
    }
}
