/*
 * Returns a list holding one FileProvider content URI for an existing file path. The list is empty
 * when the file is missing or any step throws. The provider authority is cached on the AppConfig
 * singleton and is read from the file_provider preference while that cache is empty.
 */
package app.util6;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public final class FileUriUtils {
    public static ArrayList<Uri> getFileUris(Context context, String path) {
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            File file = new File(path);
            if (file.exists()) {
                // The URI is built against the device-protected storage context derived from the
                // caller's context, not against the given context itself.
                Context storageContext = context.createDeviceProtectedStorageContext();
                AppConfig appConfig = AppConfig.getInstance();
                if (TextUtils.isEmpty(appConfig.fileProviderAuthority)) {
                    appConfig.fileProviderAuthority = AppConfig.getPreferences(context).getString("file_provider", "");
                }
                uris.add(FileProvider.getUriForFile(storageContext, appConfig.fileProviderAuthority, file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uris;
    }
}
