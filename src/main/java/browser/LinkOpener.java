/*
 * Opens each link with one ACTION_VIEW intent made by the builder; open reuses that intent and
 * replaces its data on every call.
 */
package browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the browser. */
public final class LinkOpener {
    public final Intent intent;

    LinkOpener(Intent intent) {
        this.intent = intent;
    }

    public final void open(Activity activity, Uri uri) {
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static final class Builder {
        public final LinkOpener build() {
            return new LinkOpener(new Intent(Intent.ACTION_VIEW));
        }
    }
}
