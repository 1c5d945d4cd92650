/*
 * Runnable whose job is chosen by kind. Kind 0, built from an App and a list of workout ids,
 * merges the pending update config stored in WorkoutPrefs into the current workout config. It then
 * drops workouts whose files fail validation, saves the result, resets the update config and
 * deletes on-disk versions other than the one kept. Kind 1, built from a zzhn_2 and a zzo, calls W
 * and then M with the zzo on the service's field a.
 */
package app.workout2;

import app.core.EventLogger;

import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzhn_2;
import com.google.android.gms.measurement.internal.zzo;
import com.obrobex.admob.WorkoutFileUtils;

import face.yoga.exercise.massage.skincare.App;

import app.storage.WorkoutPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUpdateTask implements java.lang.Runnable {
    /**
     * 0 selects the workout merge. run treats any other value like 1.
     */
    public final int kind;
    /**
     * target holds the App or the zzo, and payload holds the id list or the zzhn_2. run casts both
     * by kind.
     */
    public final java.lang.Object target;
    public final java.lang.Object payload;

    public ConfigUpdateTask(zzhn_2 service, zzo metadata) {
        this.kind = 1;
        this.target = metadata;
        this.payload = service;
    }

    /**
     * The list must hold Long ids, because run tests membership with Long.valueOf, so Integer
     * entries never match.
     */
    public ConfigUpdateTask(App app, ArrayList arrayList) {
        this.kind = 0;
        this.target = app;
        this.payload = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                App context = (App) this.target;
                String string;
                // Every read and write of WorkoutPrefs here locks the class, so these steps do not
                // interleave with other code locking WorkoutPrefs.class.
                synchronized (WorkoutPrefs.class) {
                    string = WorkoutPrefs.getString2(context, WorkoutPrefs.variantKey("service_workout_config"), "");
                }
                String workout_update_config;
                synchronized (WorkoutPrefs.class) {
                    workout_update_config =
                            WorkoutPrefs.getString2(context, WorkoutPrefs.variantKey("service_workout_update_config"), "");
                }

                // Nothing is done unless both stored strings are non-empty. Both map workout ids
                // to version numbers.
                if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(workout_update_config)) {

                    JSONObject json = null;
                    JSONObject updatejson = null;
                    // If either string is not valid JSON, that object stays null and the whole
                    // merge is skipped.
                    try {
                        json = new JSONObject(string);
                        updatejson = new JSONObject(workout_update_config);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (json != null && updatejson != null) {
                        // Workouts present in both configs keep the higher of the two versions
                        Map<Integer, Integer> map = new HashMap<>();
                        Iterator keys = json.keys();
                        while (keys.hasNext()) {
                            String str = (String) keys.next();
                            try {
                                int i13 = json.getInt(str);
                                // Only ids present in both configs enter map. Ids found only in
                                // the update config are ignored, and a bad key or value skips just
                                // that key. Example: current {"5":2,"9":1} with update
                                // {"5":3,"7":1} gives map {5=3}, and 9 keeps 1.
                                if (updatejson.has(str)) {
                                    int i14 = updatejson.getInt(str);
                                    if (i14 > i13) {
                                        map.put(Integer.valueOf(str), i14);
                                    } else {
                                        map.put(Integer.valueOf(str), i13);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Iterator<Integer> it = map.keySet().iterator();
                        while (it.hasNext()) {
                            Integer next2 = it.next();
                            try {
                                // Writes the chosen versions back as strings, e.g. "5":"3",
                                // replacing the old values.
                                json.put("" + next2, "" + map.get(next2));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Drop workouts whose files fail the check
                        try {
                            HashSet hashSet = new HashSet();
                            Iterator keys2 = json.keys();
                            while (keys2.hasNext()) {
                                String str = (String) keys2.next();
                                int day = 0;
                                // correct stays false when the value or the id cannot be parsed,
                                // so such keys are removed as well.
                                boolean correct = false;
                                try {
                                    day = json.getInt(str);
                                    try {
                                        long workoutId = Integer.valueOf(str);
                                        // Ids in the payload list are checked with true as the
                                        // last argument, all others with false.
                                        if (((ArrayList) this.payload) != null && ((ArrayList) this.payload).contains(Long.valueOf(workoutId))) {
                                            correct = WorkoutFileUtils.isWorkoutValid(context, workoutId, day, true);
                                        } else {
                                            correct = WorkoutFileUtils.isWorkoutValid(context, workoutId, day, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // Each removal sends workout_fileerror_delete tagged id_version,
                                // e.g. "5_3". An unparsable value leaves the version part at 0.
                                if (!correct) {
                                    EventLogger.sendEvent(context, "workout_fileerror_delete", str + "_" + day);
                                    hashSet.add(str);
                                }
                            }
                            // Removal runs after the key loop so json is not changed while its
                            // keys are iterated. Removed ids also leave map, so their files are
                            // not pruned below.
                            Iterator it2 = hashSet.iterator();
                            while (it2.hasNext()) {
                                String str2 = (String) it2.next();
                                json.remove(str2);
                                try {
                                    Integer num = Integer.valueOf(str2);
                                    if (map.containsKey(num)) {
                                        map.remove(num);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        // The merged config is saved first and the update config is then reset to
                        // "{}". This consumes the pending update so a later run does not merge it
                        // again.
                        String jSONObject = json.toString();
                        synchronized (WorkoutPrefs.class) {
                            WorkoutPrefs.putString2(context, WorkoutPrefs.variantKey("service_workout_config"), jSONObject);
                        }

                        synchronized (WorkoutPrefs.class) {
                            WorkoutPrefs.putString2(context, WorkoutPrefs.variantKey("service_workout_update_config"), "{}");
                        }
                        // Remove stored versions other than the current one of each merged workout
                        if (map.size() > 0) {
                            Iterator<Integer> it3 = map.keySet().iterator();
                            while (it3.hasNext()) {
                                Integer next2 = it3.next();
                                try {
                                    int i16 = map.get(next2);
                                    long intValue = next2.intValue();
                                    // The directory is the workout root plus the id, and each
                                    // entry name in it is read as a version number.
                                    File file = new File(WorkoutFileUtils.getWorkoutRoot(context) + File.separator + intValue + File.separator);
                                    // list returns null when the directory is missing. The
                                    // resulting exception is caught, so that workout is skipped.
                                    for (String str2 : file.list()) {
                                        try {
                                            // Example: kept version 3 with entries 1, 2 and 3
                                            // removes 1 and 2. An entry name that is not a number
                                            // throws in Integer.valueOf and is skipped.
                                            if (!TextUtils.equals(str2, i16 + "")) {
                                                String i17 = WorkoutFileUtils.getVersionPath(context, next2.intValue(), Integer.valueOf(str2));
                                                File file2 = new File(i17);
                                                if (!file2.exists()) {
                                                    continue;
                                                }
                                                // A plain file is deleted directly and a directory
                                                // through WorkoutFileUtils.deleteDirectory. A path
                                                // that no longer exists is passed over.
                                                if (file2.isFile()) {
                                                    File file3 = new File(i17);
                                                    if (file3.exists() && file3.isFile()) {
                                                        file3.delete();
                                                    }
                                                } else {
                                                    WorkoutFileUtils.deleteDirectory(i17);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                }

                return;
            default:
                // Kind 1: calls W, then M with the zzo, both on the service's field a.
                zzhn_2 measurement = (zzhn_2) this.payload;
                measurement.a.W();
                measurement.a.M((zzo) this.target);
                return;
        }
    }
}
