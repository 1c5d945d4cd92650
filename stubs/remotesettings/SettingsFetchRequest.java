// Stands in for Firebase Crashlytics' settings controller (SettingsController, internal, renamed
// here; Crashlytics is not served): the members its settings fetch uses.
package remotesettings;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import network.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsFetchRequest {
    public final Context context;
    public final Info info;
    public final Spec spec;
    public final Parser parser = new Parser();
    public final Cache cache;
    public final AtomicReference<Settings> settings = new AtomicReference<>();
    public final AtomicReference<TaskCompletionSource<Settings>> completion =
            new AtomicReference<>(new TaskCompletionSource<Settings>());

    public SettingsFetchRequest(Context context, Info info, Spec spec, Cache cache) {
        this.context = context;
        this.info = info;
        this.spec = spec;
        this.cache = cache;
    }

    /** Logs {@code json} after {@code message}. */
    public static void logSettings(JSONObject json, String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message + json.toString());
        }
    }

    /** The settings cache; its target is the cache file. */
    public static final class Cache {
        public final Object target;

        public Cache(Object target) {
            this.target = target;
        }
    }

    /** What identifies the app to the settings server. */
    public static final class Info {
        public String googleAppId = "";
        public String buildVersion = "";
        public String displayVersion = "";
        public String installationId = "";
        public String instanceId = "";
        public int source;
    }

    /** Where the settings are fetched from, and how the answer is read. */
    public static final class Spec {
        public final String url;

        public Spec(String url) {
            this.url = url;
        }

        /** The settings of a 200, 201, 202 or 203 answer; null otherwise. */
        public JSONObject parseResponse(HttpRequest.Response response) throws IOException {
            int code = response.code;
            if (code == 200 || code == 201 || code == 202 || code == 203) {
                try {
                    return new JSONObject(response.body);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            Log.e("FirebaseCrashlytics", "Settings request failed; (status: " + code + ")");
            return null;
        }
    }

    /** Reads the fetched settings. */
    public static final class Parser {
        /** The settings of {@code json}; they expire after its "cache_duration" seconds (one hour by default). */
        public Settings parse(JSONObject json) {
            long duration = json.optLong("cache_duration", 3600L);
            return new Settings(json, System.currentTimeMillis() + duration * 1000L);
        }
    }

    /** Fetched settings with the time they expire at. */
    public static final class Settings {
        public final JSONObject json;
        public final long expiresAt;

        public Settings(JSONObject json, long expiresAt) {
            this.json = json;
            this.expiresAt = expiresAt;
        }
    }
}
