package app.events;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzgr;

import app.ui.text.DetailFragment;
import downloads.DownloadEvents;
import app.core.EventLogger;
import tracking.Tracker;

// Listener event that only checks its argument, plus small static helpers.
public final class BundleLogger implements DetailFragment.Invoker, DownloadEvents.Callback2 {
    public final int kind;

    public BundleLogger(AnalysisLogger.Entry entry, int i) {
        kind = 0;
    }

    public BundleLogger(Tracker.Entry entry, int save, long u) {
        kind = 3;
    }

    @Override
    public void invoke(Object analysisLogger) {

        // kind is 0 only from the Entry constructor; 3 and any other value cast the argument to
        // Tracker, so a wrong argument type throws ClassCastException.
        switch (kind) {
            case 0:
                ((AnalysisLogger) analysisLogger).getClass();
                break;
            default:
                ((Tracker) analysisLogger).getClass();
                break;
        }
    }

    public static int sumInts(int i1, int i2, int i3) {
        // Only i1 passes through zzgr.zzz; i2 and i3 are added as given, and int addition wraps on
        // overflow.
        int i = zzgr.zzz(i1);
        return i + i2 + i3;
    }

    public static String joinWithCode(int code, String left, String right) {
        // The code is appended last, e.g. (7, "a", "b") gives "ab7".
        return left + right + code;
    }

    public static void logBundle(Context context, String paramName, String paramValue, String eventName) {
        logBundleEvent(context, paramName, paramValue, eventName);
    }

    // Logs a bundle holding one string parameter under the given event name.
    public static void logBundleEvent(final Context context, String paramName,
            String paramValue, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(paramName, paramValue);
        EventLogger.logBundle(context, bundle, eventName);
    }
}
