package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.log.Logger2;
import gdpr.GdprSetup;

/**
 * State of the GDPR consent flow (form loaded, consent status read) and the copying of the
 * preferences that the consent form rewrites.
 */
public final class ConsentHelper {

    /** Told of the flow's state: the context it runs in, and its failures. */
    public interface ConsentHelperCallback {
        Context getContext();

        void onFailure(String message);
    }

    /** -1000: not read yet. */
    public static int consentStatus = -1000;
    public static boolean FORM_LOADED = false;
    public static boolean SUCCEEDED = false;
    public static boolean LOADING = false;
    /** Whether the consent is settled, so that no form has to be shown. */
    public static boolean isRequired = false;
    /** Waits for the result of the consent form. */
    public static GdprSetup.GdprCallback callback;

    private ConsentHelper() {
    }

    /** Copies every entry of the preferences [from] into the preferences [to]. */
    @SuppressWarnings("unchecked")
    public static void copyPrefs(Context context, String from, String to) {
        SharedPreferences source = context.getSharedPreferences(from, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context.getSharedPreferences(to, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof java.util.Set) {
                editor.putStringSet(key, (java.util.Set<String>) value);
            }
        }
        editor.apply();
    }

    /** Keeps a copy of the preferences [from] in [to] before the consent form rewrites them. */
    public static void backupPrefs(Context context, String from, String to) {
        copyPrefs(context, from, to);
    }

    public static void logEvent(Context context, String message) {
        Logger2.log(message);
    }

    public static void logInfo(Context context, String message) {
        Logger2.log(message);
    }

    public static void showConsentForm(Activity activity) {
        ConsentManager.Companion.getInstance().showConsentForm(activity);
    }

    /** After the preferences are restored, the consent status is read from them again. */
    public static void restoreConsent(Context context) {
        consentStatus = -1000;
    }

    /** A form was loaded: the consent status is read anew when next needed. */
    public static void prepare(Context context) {
        consentStatus = -1000;
    }
}
