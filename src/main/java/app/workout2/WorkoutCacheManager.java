package app.workout2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.storage.WorkoutPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The downloaded workouts (id to version, kept as JSON in the workout prefs under
 * "service_workout_config"), the download models of the remote config, and the handlers the
 * download callbacks are posted to. Callers lock this class around reads and writes of the map.
 */
public final class WorkoutCacheManager {

    /** Delivers a fetched config. */
    public interface SuccessCallback {
        void onSuccess(String message);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler handler = mainHandler;

    /** The newest version of each workout that the remote config offers. */
    public static final Map<Long, Integer> latestVersions = new ConcurrentHashMap<>();

    /** The download model of each workout, from the last parsed remote config. */
    public static Map<Long, Integer> workoutModels;

    private static ConcurrentHashMap<Long, Integer> parse(String json) {
        ConcurrentHashMap<Long, Integer> map = new ConcurrentHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    map.put(Long.valueOf(key), object.getInt(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** The downloaded workouts and their versions. */
    public static Map<Long, Integer> getDownloadedVersions(Context context) {
        String json;
        synchronized (WorkoutPrefs.class) {
            json = WorkoutPrefs.getString2(context, WorkoutPrefs.variantKey("service_workout_config"), "");
        }
        return parse(json);
    }

    public static Map<Long, Integer> getFileMap(Context context) {
        return getDownloadedVersions(context);
    }

    public static Map<Long, Integer> getSavedWorkouts(Context context) {
        return getDownloadedVersions(context);
    }

    public static void saveFileMap(Context context, Map<Long, Integer> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<Long, Integer> entry : map.entrySet()) {
                object.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (WorkoutPrefs.class) {
            WorkoutPrefs.putString2(context, WorkoutPrefs.variantKey("service_workout_config"), object.toString());
        }
    }

    /** Parses a remote config of workout id to download model. */
    public static Map<Long, Integer> parseModels(Context context, String configs) {
        return parse(configs);
    }

    /** Hands the stored remote config to {@code callback} on the main thread. */
    public static void fetchModels(Context context, final SuccessCallback callback) {
        final String config;
        synchronized (WorkoutPrefs.class) {
            config = WorkoutPrefs.getString2(context, WorkoutPrefs.variantKey("service_workout_remoteconfig"), "");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config);
            }
        });
    }
}
