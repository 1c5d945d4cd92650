package utils;

import android.content.Context;

import app.core.EventLogger;
import app.crash.CrashReporter;

/** The insight screens' usage events, and their errors recorded as non-fatal ones. */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(Context context, String event, String value) {
        EventLogger.logEvent(context, event, value);
    }

    public static void logError(Context context, String message) {
        CrashReporter.getInstance().recordException(new IllegalStateException(message));
    }
}
