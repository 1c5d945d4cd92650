/*
 * Static wrappers for API 26 calls: one builds a notification channel with importance 3, the other
 * clips a rectangle out of a canvas's drawing area.
 */
package app.workout.export;

import android.app.NotificationChannel;
import android.graphics.Canvas;
import android.graphics.RectF;

public final class DefaultPriorityCompat {
    public static NotificationChannel createDefaultChannel(String id, String name) {
        return new NotificationChannel(id, name, 3);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
