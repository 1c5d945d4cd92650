/*
 * Turns off share-identity on the given ActivityOptions.
 */
package ads.view;

import android.app.ActivityOptions;

public final class ShareIdentityOptions {
    public static void disableShareIdentity(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }

}
