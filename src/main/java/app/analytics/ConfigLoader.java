/*
 * Fills the shared static ScanSettings with eleven values read through SettingsPrefs, at most once
 * per process. init uses an AtomicBoolean compare-and-set, so only the first caller reads and
 * every later call returns at once. Integer fields use getIntOr with fallbacks of 1, 99, 0 and 30.
 * String fields fall back to an empty string or to a NetUtils.decodeString result.
 */
package app.analytics;

import android.content.Context;

import app.log2.SettingsPrefs;
import app.model2.ScanSettings;
import app.strings.NetUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigLoader {

    /**
     * Replaced by no code here, only mutated, so its fields keep whatever new ScanSettings() holds
     * until init runs.
     */
    public static ScanSettings config = new ScanSettings();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context ctx) {
        // The flag is set before the context check, so if the application context is null nothing
        // is loaded, even by a later call with a valid context.
        if (!initialized.compareAndSet(false, true)) return;
        Context appContext = ctx.getApplicationContext();
        if (appContext == null) return;

        // getIntOr takes the default before the key, while getStringPref takes the key first and
        // the default last; keep that order when adding fields.
        config.mode = SettingsPrefs.getIntOr(appContext, 1, NetUtils.decodeString("", "")); // mode
        config.level = SettingsPrefs.getIntOr(appContext, 99, NetUtils.decodeString("", "")); // level
        config.language = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // language
        config.source = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), NetUtils.decodeString("", "")); // source
        config.path = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // path
        config.retries = SettingsPrefs.getIntOr(appContext, 0, NetUtils.decodeString("", "")); // retries
        config.timeout = SettingsPrefs.getIntOr(appContext, 30, NetUtils.decodeString("", "")); // timeout
        config.noteA = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // noteA
        config.noteB = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // noteB
        config.noteC = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // noteC
        config.noteD = SettingsPrefs.getStringPref(appContext, NetUtils.decodeString("", ""), ""); // noteD
    }
}
