/*
 * Static wrappers: one builds a notification channel with importance 4, one registers with a null
 * receiver, which only returns the current sticky broadcast matching the filter, and one pins an
 * Instant to a fixed offset.
 */
package app.workout.export;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public final class HighPriorityCompat {
    public static NotificationChannel createHighChannel(String id, String name) {
        return new NotificationChannel(id, name, 4);
    }

    public static Intent registerReceiver(Context context, IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static OffsetDateTime toOffsetDateTime(Instant instant, ZoneOffset zoneOffset) {
        return instant.atOffset(zoneOffset);
    }
}
