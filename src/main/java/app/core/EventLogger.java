/*
 * Sends events to one of two sinks. String events, with an optional page, go to Logger2 under a
 * fixed tag; context-based events go to CacheAndAnalytics.logEvent as a Bundle, with true as the
 * last argument. The many overloads and aliases add no logic of their own: each ends in
 * logEvent(String, String), logEvent(Context, String, String) or logBundle. The tag is computed
 * once in the static initializer, before INSTANCE is created.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import app.context.AppContextHolder;
import app.log.Logger2;
import app.strings.NetUtils;
import app.util4.CacheAndAnalytics;

public final class EventLogger {

    /**
     * Set once by the static block; every Logger2 call in this class passes it.
     */
    public static final String logTag;

    static {
        NetUtils.decodeString("", "");
        String tag = NetUtils.decodeString("", "");
        logTag = tag;
    }

    public static final EventLogger INSTANCE = new EventLogger(); // 单例

    public EventLogger() {

    }

    /**
     * An empty page logs the event alone; otherwise the page comes first with an underscore, so
     * page home and event open log home_open. A null page throws NullPointerException on length().
     */
    public static final void logEvent(String event, String page) {
        if (page.length() == 0) {
            Logger2.log(event, INSTANCE.logTag);
        } else {
            Logger2.log(page + "_" + event, INSTANCE.logTag);
        }
    }

    public static final EventLogger getInstance() {
        return INSTANCE;
    }

    public static final void log(String event, String page) {
        logEvent(event, page);
    }

    /**
     * Wraps the single value in a new Bundle under one key from NetUtils.decodeString, then sends
     * it down the same CacheAndAnalytics path as logBundle.
     */
    public static final void logEvent(Context context, String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(NetUtils.decodeString("", ""), value);
        CacheAndAnalytics.logEvent(context, event, bundle, true);
    }

    public static final void log(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void logValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void logScreenView(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void sendEvent(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void payload(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void d(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static final void logBundle(Context context, Bundle bundle, String event) {
        CacheAndAnalytics.logEvent(context, event, bundle, true);
    }

    public static final void log(Context context, Bundle bundle, String event) {
        logBundle(context, bundle, event);
    }

    public static final void logEvent(Context context, Bundle bundle, String event) {
        logBundle(context, bundle, event);
    }

    public static final void logBundleEvent(Context context, Bundle bundle, String event) {
        logBundle(context, bundle, event);
    }

    public static final void logEventBundle(Context context, Bundle bundle, String event) {
        logBundle(context, bundle, event);
    }

    /**
     * Pairs keys and values by index up to the shorter array, so three keys with two values give
     * two entries. Each value goes through String.valueOf, so a null value is stored as the text
     * null.
     */
    public static final void logEventWithParams(Context context, String event, String[] keys, Object[] values) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            bundle.putString(keys[i], String.valueOf(values[i]));
        }
        logBundle(context, bundle, event);
    }

    public static final void logEventParams(Context context, String event, String[] keys, Object[] values) {
        logEventWithParams(context, event, keys, values);
    }

    /**
     * Takes the context from AppContextHolder and sends an empty value, so callers need no Context
     * of their own.
     */
    public final void recordBrandSearch(String event) {
        logEvent(AppContextHolder.get(), event, "");
    }
}
