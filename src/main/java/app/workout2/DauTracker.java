package app.workout2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import face.yoga.exercise.massage.skincare.App;

/** The workout config fetched from the server, and the listener that is handed its text. */
public final class DauTracker {

    /** Told the text of a fetched config; "" when the fetch failed. */
    public interface ConfigListener {
        void onSuccess(String config);
    }

    /** The config last fetched; null before the first fetch. */
    public static JSONObject remoteConfig;

    private DauTracker() {
    }

    /** The config in {@code text}; an empty or unreadable text gives an empty config. */
    public static JSONObject parseConfig(App app, String text) {
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
