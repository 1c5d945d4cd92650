package ads.view;

import logging.FeedbackLogger;

/** Log helpers of the ads code. */
public final class DayUtils {
    private DayUtils() {
    }

    /** Logs the message after the prefix already in the builder. */
    public static void logWithPrefix(String message, String tag, StringBuilder prefix) {
        prefix.append(message);
        FeedbackLogger.debug(tag, prefix.toString());
    }
}
