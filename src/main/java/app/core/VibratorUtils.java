/*
 * Static pass-throughs: one returns the VibratorManager's default vibrator, and the other sets a
 * bitrate on a TrackChangeEvent builder in place, discarding the builder it returns.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;
import android.os.Vibrator;
import android.os.VibratorManager;

public final class VibratorUtils {
    public static Vibrator getDefaultVibrator(VibratorManager vibratorManager) {
        return vibratorManager.getDefaultVibrator();
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
