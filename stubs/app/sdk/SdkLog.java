// Stands in for the log helper of the myTarget ads SDK (not served): only the member the app calls.
package app.sdk;

public final class SdkLog {
    private SdkLog() {
    }

    public static void log(String message) {
        android.util.Log.d("SdkLog", message);
    }
}
