package app.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider, and the content uris it hands out for files under the paths it
 * shares: {@code create(context, authority).getUriForFile(file)}.
 */
public class FileUriProvider extends FileProvider {

    /** Makes the uris of one provider authority. */
    public static final class UriResolver {
        private final Context context;
        private final String authority;

        UriResolver(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        public Uri getUriForFile(File file) {
            return FileProvider.getUriForFile(context, authority, file);
        }
    }

    public static UriResolver create(Context context, String authority) {
        return new UriResolver(context, authority);
    }

    public static UriResolver forAuthority(Context context, String authority) {
        return create(context, authority);
    }
}
