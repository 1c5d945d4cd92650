/*
 * Static wrappers over android.util.Log at debug, info, warn and error levels, each using a fixed
 * fallback tag when the caller passes null; prepareConnection copies the system http.agent
 * property onto a connection as its User-Agent.
 */
package logging;

import android.util.Log;

import java.net.HttpURLConnection;

/** The log of the ad and video loaders, and the User-Agent header their HTTP requests share. */
public final class FeedbackLogger {

    private static final String TAG = "FeedbackLogger";

    private FeedbackLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag != null ? tag : TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag != null ? tag : TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag != null ? tag : TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag != null ? tag : TAG, message);
    }

    public static void error(String message) {
        error(null, message);
    }

    public static void prepareConnection(HttpURLConnection connection) {
        String agent = System.getProperty("http.agent");
        // When the property is unset, the connection keeps its default User-Agent.
        if (agent != null) {
            connection.setRequestProperty("User-Agent", agent);
        }
    }
}
