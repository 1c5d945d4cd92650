/*
 * Removes sound from a notification channel by clearing both its sound URI and its audio
 * attributes.
 */
package app.workout.export;

import android.app.NotificationChannel;

public final class ChannelSilencer {
    public static void silence(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
