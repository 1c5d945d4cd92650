/*
 * Dialog button listener that keeps a WebView geolocation permission callback and the requesting
 * origin. On click it forwards both, plus the dialog and the clicked button index, to the static
 * Xb_2.a. The constructor takes the origin first.
 */
package app.callback2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Xb_2;

public final class GeoPermissionAllowListener
        implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionAllowListener(String string, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = string;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Xb_2.a(this.callback, this.origin, dialogInterface, n);
    }
}
