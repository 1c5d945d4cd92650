/*
 * Static one-line wrappers around newer platform APIs: they create a NetworkEvent builder, cast a
 * service object to VibratorManager, and read a context's AttributionSource.
 */
package app.core;

import android.content.AttributionSource;
import android.content.Context;
import android.media.metrics.NetworkEvent;
import android.os.VibratorManager;

public final class ApiCompat {
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static VibratorManager asVibratorManager(Object service) {
        // Any other type throws ClassCastException, and null passes through the cast unchanged.
        return (VibratorManager) service;
    }

    public static AttributionSource getAttributionSource(Context context) {
        return context.getAttributionSource();
    }
}
