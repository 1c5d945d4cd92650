/*
 * Dialog button listener holding a WebView geolocation callback and its origin string. Each click
 * passes those, the dialog and the button index to the static Xb_2.b. The constructor takes the
 * origin before the callback.
 */
package app.callback2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Xb_2;

public final class GeoPermissionDenyListener
        implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionDenyListener(String string, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = string;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Xb_2.b(this.callback, this.origin, dialogInterface, n);
    }
}
