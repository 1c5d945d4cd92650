/*
 * Holds the preference keys, cached settings values and feature-flag checks that other code reads
 * through static methods. The getters load a value from AppPrefs the first time, keep it in a
 * static field and return that copy afterwards. The two flag checks run under the class lock and
 * try sources in a fixed order: the FlagCache/FeatureChecker pair, then the cached int state, then
 * the stored digit string. isActive and isPrefEnabled combine boolean preferences from
 * SettingsPrefs, with ProfileConfig as the other source.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.config.ProfileConfig;
import app.log2.FeatureChecker;
import app.log2.SettingsPrefs;
import app.prefs.AppPrefs;
import app.strings.NetUtils;
import app.util3.AppUtils;

import java.util.concurrent.ConcurrentSkipListSet;

public final class FeatureFlags {
    public static final String PRIMARY_FLAG_KEY = NetUtils.decodeString("", "");
    public static final String SECONDARY_FLAG_KEY = NetUtils.decodeString("", "");
    public static final String CONFIG_KEY_1 = NetUtils.decodeString("", "");
    public static final String HOST_CONFIG_KEY;
    public static final String DEFAULT_HOST;
    public static final String CONFIG_KEY_2;
    public static final String CONFIG_KEY_3;
    public static final String CONFIG_KEY_4;
    public static final String CONFIG_KEY_5;
    public static final String CONFIG_KEY_6;
    public static final String CONFIG_KEY_7;
    public static final String CONFIG_KEY_8;
    /**
     * Parsed flag states shared by the checks below: -1 means not yet read from preferences, 1
     * means on, and any other number means off.
     */
    public static int primaryFlagState;
    public static int secondaryFlagState;
    public static int tertiaryFlagState;
    /** The take-photo page's variant from the remote settings under configSource; -1 until read. */
    public static int variantFlag = -1;
    public static final String configSource = NetUtils.decodeString("", "");
    /**
     * An empty string means not loaded yet, so the lazy getters keep reading preferences on each
     * call until they have cached a non-empty value.
     */
    public static String configValue1;
    public static String cachedHost;
    public static String configValue2;
    public static String configValue3;
    public static String configValue4;
    public static final ConcurrentSkipListSet<String> blockedKeys;
    public static final String keySession = NetUtils.decodeString("", "");

    static {
        NetUtils.decodeString("", "");
        HOST_CONFIG_KEY = NetUtils.decodeString("", "");
        DEFAULT_HOST = NetUtils.decodeString("", "");
        CONFIG_KEY_2 = NetUtils.decodeString("", "");
        CONFIG_KEY_3 = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        CONFIG_KEY_4 = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        CONFIG_KEY_5 = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        CONFIG_KEY_6 = NetUtils.decodeString("", "");
        CONFIG_KEY_7 = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        CONFIG_KEY_8 = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        // Starting every state at -1 makes the first flag check read the stored value.
        primaryFlagState = -1;
        secondaryFlagState = -1;
        tertiaryFlagState = -1;
        configValue1 = "";
        cachedHost = "";
        configValue2 = "";
        configValue3 = "";
        configValue4 = "";
        blockedKeys = new ConcurrentSkipListSet<>();
    }

    /**
     * Returns the host from the static cache, from preferences under HOST_CONFIG_KEY, or
     * DEFAULT_HOST, in that order. Once a non-empty value is cached, later changes to the
     * preference are not seen until cachedHost is cleared.
     */
    public static String getCachedHost() {
        if (TextUtils.isEmpty(cachedHost)) {
            cachedHost = AppPrefs.getString(HOST_CONFIG_KEY, "");
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            if (TextUtils.isEmpty(cachedHost)) {
                cachedHost = DEFAULT_HOST;
            }
        }
        return cachedHost;
    }

    /**
     * Loads the value stored under CONFIG_KEY_1 once, falling back to a built-in default, and then
     * serves the cached copy.
     */
    public static String getBarcodePattern() {
        if (TextUtils.isEmpty(configValue1)) {
            configValue1 = AppPrefs.getString(CONFIG_KEY_1, NetUtils.decodeString("", ""));
        }
        return configValue1;
    }

    /**
     * A null context yields false rather than an exception, so isPrefEnabled can call this before
     * its own null handling.
     */
    public static boolean readSecondaryFlag(Context context) {
        if (context == null) {
            return false;
        }
        return SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), false);
    }

    /**
     * A null context returns false without touching the cache. The class lock keeps the
     * check-then-parse-then-store of primaryFlagState atomic with isSecondaryFlagSet.
     */
    public static boolean isPrimaryFlagSet(Context context) {
        synchronized (FeatureFlags.class) {
            boolean z = false;
            if (context != null) {
                // With the flag cache on, the answer is the inverse of FeatureChecker.check, and
                // primaryFlagState is neither read nor updated.
                if (FlagCache.isEnabled(context)) {
                    boolean z1 = !FeatureChecker.check(context, NetUtils.decodeString("", ""));
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    return z1;
                }
                if (primaryFlagState != -1) {
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    if (primaryFlagState == 1) {
                        z = true;
                    }
                    return z;
                }
                // Only a non-empty all-digit string is parsed and cached, so "1" gives true and
                // "0" or "2" give false. An empty or non-numeric value leaves the state at -1 and
                // falls through to the default of true. A digit string too large for an int makes
                // parseInt throw NumberFormatException.
                String value = AppPrefs.getString(PRIMARY_FLAG_KEY, "");
                NetUtils.decodeString("", "");
                NetUtils.decodeString("", "");
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    primaryFlagState = Integer.parseInt(value);
                    if (primaryFlagState == 1) {
                        z = true;
                    }
                    return z;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * When this preference is true, which is also its default, the result comes from
     * isPrefEnabled. Otherwise it comes from the ProfileConfig singleton's validity.
     */
    public static boolean isActive(Context context) {
        if (SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true)) {
            return isPrefEnabled(context);
        }
        kotlin.Lazy lazyInstance = ProfileConfig.instance;
        return ProfileConfig.getInstance().isValid();
    }

    /**
     * Works like isPrimaryFlagSet, with a country gate first and a default of false when nothing
     * valid is stored.
     */
    public static boolean isSecondaryFlagSet(Context context) {
        synchronized (FeatureFlags.class) {
            boolean z = false;
            if (context != null) {
                // Any device whose country code differs from this one gets true straight away,
                // before the cache or preferences are consulted.
                if (!AppUtils.getCountryCode(context).equalsIgnoreCase(NetUtils.decodeString("", ""))) {
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    return true;
                }
                if (FlagCache.isEnabled(context)) {
                    boolean z1 = !FeatureChecker.check(context, NetUtils.decodeString("", ""));
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    return z1;
                }
                if (secondaryFlagState != -1) {
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    if (secondaryFlagState == 1) {
                        z = true;
                    }
                    return z;
                }
                String value = AppPrefs.getString(SECONDARY_FLAG_KEY, "");
                NetUtils.decodeString("", "");
                NetUtils.decodeString("", "");
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    secondaryFlagState = Integer.parseInt(value);
                    if (secondaryFlagState == 1) {
                        z = true;
                    }
                    return z;
                }
                // Unlike the primary flag, a missing or non-numeric stored value means off.
                return false;
            }
        }
        return false;
    }

    /**
     * Both preferences default to false, so the result is true only after both have been stored as
     * true.
     */
    public static boolean isPrefEnabled(Context context) {
        boolean enabled = SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), false);
        return readSecondaryFlag(context) && enabled;
    }
}
