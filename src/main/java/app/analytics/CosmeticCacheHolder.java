/*
 * Holds the shared loader hub, downloader hub and loading flag, and release() tears them down. For
 * each hub whose owner reference still holds an object, it releases that object. It then clears
 * both fields and resets the flag, in that order.
 */
package app.analytics;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.WorkoutDownloader;
import app.download.WorkoutLoader;
import app.listener2.CallbackHub;
import app.listener2.WorkoutListenerHub;

public final class CosmeticCacheHolder {
    public static volatile CallbackHub resourceCache;
    public static volatile WorkoutListenerHub imageCache;
    /**
     * Also set back to false by PreloadFinishAction and ReportResultCallback when a preload
     * completes or reports an error.
     */
    public static final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public static void release() {
        WorkoutListenerHub workoutListenerHub = imageCache;
        if (workoutListenerHub != null) {
            Reference reference = workoutListenerHub.owner;
            // The owner reference may already be cleared, so get() is checked before the cast; a
            // null hub or reference only skips the release.
            if (reference != null && reference.get() != null) {
                ((WorkoutLoader) reference.get()).release();
            }
        }
        imageCache = null;
        CallbackHub callbackHub = resourceCache;
        if (callbackHub != null) {
            Reference reference2 = callbackHub.owner;
            if (reference2 != null && reference2.get() != null) {
                ((WorkoutDownloader) reference2.get()).release();
            }
        }
        resourceCache = null;
        loadingFlag.set(false);
    }
}
