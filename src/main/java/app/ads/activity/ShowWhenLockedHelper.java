/*
 * Marks the given ad activity to be shown over the lock screen by calling setShowWhenLocked(true).
 */
package app.ads.activity;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class ShowWhenLockedHelper {

    public static void enableShowWhenLocked(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
