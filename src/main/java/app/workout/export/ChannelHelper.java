/*
 * Static one-line helpers: one turns on vibration for a notification channel, the other writes a
 * color mode straight into a Configuration.
 */
package app.workout.export;

import android.app.NotificationChannel;
import android.content.res.Configuration;

public final class ChannelHelper {
    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
