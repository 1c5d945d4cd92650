/*
 * Builds an encrypted feedback query string with device details and sends named insight actions to
 * event logging. buildFeedbackUrl appends the text from buildSystemInfo to the message body. It
 * hex-encodes the result, pads it to whole 16-byte blocks, and encrypts it with AES-CBC under a
 * key derived from an MD5 hash of the subject. It returns subject, data and version parameters.
 * buildSystemInfo gathers the model, OS release, screen size from DisplayUtils, density, locale, a
 * developer setting, time zone, stored version name and package name. handleInsightAction acts
 * only when ExploreCallbackHolder has a target and all arguments are non-null, and then logs
 * through EventLogger based on the category string.
 */
package app.util6;

import app.events.StringBuilders;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.strings.NetUtils;

import app.insight.InsightStore;

import app.workout.progress.WorkoutUtils;

import app.util.file.FileStreamUtils;

import app.explore2.ExploreCallbackHolder;

import app.text.StringSearch;
import app.text.StringUtils;

import app.core.EventLogger;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FeedbackUtils {
    public static String buildFeedbackUrl(Context context, String str, String str2) {
        StringBuffer stringBuffer = new StringBuffer("subject=");
        stringBuffer.append(URLEncoder.encode(str));
        stringBuffer.append("&data=");
        String md5Hex = WorkoutUtils.md5Hex("email=".concat(str));
        // Returns null when the hash is empty or shorter than 16 characters. The encryption step
        // below can also end the method with null.
        if (!TextUtils.isEmpty(md5Hex) && md5Hex.length() >= 16) {
            // The first 16 hash characters of "email=" plus the subject serve as both the 16-byte
            // AES key and the IV, so a given subject always yields the same key and IV.
            String substring = md5Hex.substring(0, 16);
            // The body gets a blank line and then the system info block appended to it before
            // encryption.
            StringBuilder builder = StringBuilders.of(str2, "\n\n");
            builder.append(buildSystemInfo(context));
            str2 = builder.toString();
            byte[] bArr = null;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                // Hex encoding first makes every character single-byte ASCII, so the character
                // count after padding equals the UTF-8 byte count passed to the cipher.
                str2 = FileStreamUtils.toHexString(str2.getBytes("UTF-8"));
                // NoPadding needs whole 16-byte blocks, so 1 to 16 U+0000 characters are added.
                // For example, 50 hex characters get 14 more to reach 64, while 64 get a full 16
                // more and reach 80.
                int length = 16 - (str2.length() % 16);
                for (int i = 0; i < length; i++) {
                    str2 = str2 + Character.MIN_VALUE;
                }
                byte[] bytes = str2.getBytes("UTF-8");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, new SecretKeySpec(substring.getBytes("UTF-8"), "AES"), new IvParameterSpec(substring.getBytes("UTF-8")));
                bArr = cipher.doFinal(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception in the cipher steps leaves bArr null, and then no URL is returned at
            // all rather than one without data.
            if (bArr == null) {
                return null;
            }
            stringBuffer.append(FileStreamUtils.toHexString(bArr));
            stringBuffer.append("&version=");
            AppConfig appConfig = AppConfig.getInstance();
            // The version code is cached on the AppConfig singleton. While the cache is empty, it
            // is read from the version_code preference, defaulting to an empty string.
            if (TextUtils.isEmpty(appConfig.versionCode)) {
                appConfig.versionCode = AppConfig.getPreferences(context).getString("version_code", "");
            }
            stringBuffer.append(appConfig.versionCode);
            Log.e("AutoFeedback", stringBuffer.toString());
            return stringBuffer.toString();
        }
        return null;
    }

    public static String buildSystemInfo(Context context) {
        // Produces one line of device details that ends with ")" and a newline, followed by the
        // package name.
        StringBuffer stringBuffer = new StringBuffer("------------------------------------------------\nSystem info(Model: ");
        stringBuffer.append(Build.MODEL);
        stringBuffer.append("");
        stringBuffer.append(Build.VERSION.RELEASE);
        stringBuffer.append(", Screen: ");
        stringBuffer.append(context.getResources().getDisplayMetrics().widthPixels);
        stringBuffer.append("");
        stringBuffer.append(DisplayUtils.getScreenHeight(context));
        stringBuffer.append(", ");
        stringBuffer.append(context.getResources().getDisplayMetrics().densityDpi);
        stringBuffer.append("Dpi,");
        Locale locale = context.getResources().getConfiguration().locale;
        stringBuffer.append(locale.getLanguage());
        stringBuffer.append("_");
        stringBuffer.append(locale.getCountry());
        stringBuffer.append(", Don't keep activites: ");
        // A zero always_finish_activities global setting prints off, and any other value prints an
        // empty string.
        stringBuffer.append(Settings.Global.getInt(context.getContentResolver(), "always_finish_activities", 0) == 0 ? "off" : "");
        stringBuffer.append(", ");
        // A 0 style is TimeZone.SHORT, and false asks for the standard-time name, not the daylight
        // one.
        stringBuffer.append(TimeZone.getDefault().getDisplayName(false, 0));
        stringBuffer.append(", App:");
        AppConfig.getInstance();
        // The app version name comes from preferences, and not_set is used when it is absent.
        stringBuffer.append(AppConfig.getPreferences(context).getString("app_version_name", "not_set"));
        stringBuffer.append(")\n");
        stringBuffer.append(context.getPackageName());
        return stringBuffer.toString();
    }

    public static void handleInsightAction(Context context, String str, String str2) {
        // If any of these four conditions fails, the method returns without loading or logging
        // anything.
        if (ExploreCallbackHolder.getInstance().target != null && context != null && str != null && str2 != null) {
            NetUtils.decodeString("", "");
            // When the action text contains either decoded marker, InsightStore starts loading
            // before the category switch runs.
            if (StringSearch.contains(str2, NetUtils.decodeString("", ""), false)
                    || StringSearch.contains(str2, NetUtils.decodeString("", ""), false)) {
                InsightStore.startLoad(InsightStore.holder.getInstance(), context);
            }
            // The switch goes on the category's hashCode and each case confirms with equals,
            // because different strings can share a hash. A category that matches no case logs
            // nothing.
            switch (str.hashCode()) {
                case -2057757070:
                    if (!str.equals(NetUtils.decodeString("", ""))) {
                        break;
                    }
                    // Only the first marker found is handled. Its text is removed from the action,
                    // and the rest is logged under that marker's event name.
                    if (StringSearch.contains(str2, NetUtils.decodeString("", ""), false)) {
                        String replaced = StringUtils.replace(str2, NetUtils.decodeString("", ""), "");
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), replaced);
                        break;
                    }
                    if (StringSearch.contains(str2, NetUtils.decodeString("", ""), false)) {
                        String replaced = StringUtils.replace(str2, NetUtils.decodeString("", ""), "");
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), replaced);
                        break;
                    }
                    if (StringSearch.contains(str2, NetUtils.decodeString("", ""), false)) {
                        // If the replacement throws, the unchanged action text is still logged.
                        try {
                            str2 = StringUtils.replace(str2, NetUtils.decodeString("", ""), "");
                        } catch (Exception e) {
                        }
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), str2);
                    }
                    break;
                case -1981285272:
                    if (!str.equals(NetUtils.decodeString("", ""))) {
                        break;
                    }
                    // This category and the one under case 963469643 log the category and action
                    // text unchanged.
                    EventLogger.logEvent(context, str, str2);
                    break;
                case -1011766306:
                    if (!str.equals(NetUtils.decodeString("", ""))) {
                        break;
                    }
                    // This category is logged under a separate decoded event name instead of its
                    // own.
                    EventLogger.logEvent(context, NetUtils.decodeString("", ""), str2);
                    break;
                case 963469643:
                    if (!str.equals(NetUtils.decodeString("", ""))) {
                        break;
                    }
                    EventLogger.logEvent(context, str, str2);
                    break;
                default:
                    break;
            }
        }
    }
}
