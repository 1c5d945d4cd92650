/*
 * Abstract, stateless static entry that passes non-null ActivityOptions to ShareIdentityOptions to
 * turn share-identity off.
 */
package ads.view;

import android.app.ActivityOptions;

import androidx.annotation.NonNull;

public abstract class ShareIdentityOptionsHelper {

    public static void disableShareIdentity(@NonNull ActivityOptions activityOptions) {
        ShareIdentityOptions.disableShareIdentity(activityOptions);
    }
}
