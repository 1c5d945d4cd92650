/*
 * Picks the workout a show-rule item displays and rewrites the item's JSON to show and open it.
 * Rule state lives in the static showRecords map, loaded once from prefs. Workout id lists come
 * from ruleWorkouts, which this class only reads. applyShowRule keeps a rule's workout for the
 * rest of the calendar day. Otherwise it asks pickUnshownWorkout for the next workout not yet
 * shown in the current round and saves every record back to prefs. The chosen workout then fills
 * the item's text and image fields and its click event.
 */
package app.explore2;

import android.content.Context;
import android.text.TextUtils;

import app.workout.WorkoutHelper;

import com.google.gson.avo.module.WorkoutData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExploreShowRules {
    /**
     * Stays null until the first layout-2 call. After that it maps a rule id to its show state for
     * the life of the process.
     */
    public static HashMap<Long, ShowRecord> showRecords;
    public static final HashMap<Long, List<Long>> ruleWorkouts = new HashMap<>();

    public static final class ShowRecord {
        /**
         * lastShowTime is the wall-clock ms of the last pick, showId is the picked workout id or
         * -1 for none, and showedIds holds the ids used in the current round.
         */
        public long lastShowTime = 0;
        public long showId = -1;
        public final HashSet<Long> showedIds = new HashSet<>();
    }

    /**
     * Walks workoutIds in order and takes the first id that is present in workouts and absent from
     * showedIds, recording it as shown at the current time. Ids missing from workouts are skipped
     * and not counted. Example: ids [5, 7, 9], workouts holding 5 and 9, showedIds {5, 9}. Ids 5
     * and 9 are counted and 7 is skipped, so the round is cleared and the second pass returns
     * workout 5.
     */
    public static WorkoutData pickUnshownWorkout(ShowRecord record, List<Long> workoutIds, HashMap<Long, WorkoutData> workouts) {
        int randomCount = 0;
        for (int i = 0; i < workoutIds.size(); i++) {
            Long id = workoutIds.get(i);
            long lid = id.longValue();
            if (workouts.containsKey(id)) {
                try {
                    if (!record.showedIds.contains(id)) {
                        record.showId = lid;
                        record.showedIds.add(id);
                        record.lastShowTime = System.currentTimeMillis();
                        return workouts.get(id);
                    }
                    randomCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null only when no listed id is present in workouts. Otherwise the clear below
        // guarantees the recursive call finds an id, so recursion goes at most one level deep.
        if (randomCount <= 0) {
            return null;
        }
        // Every available workout was shown already: start a new round.
        record.showedIds.clear();
        return pickUnshownWorkout(record, workoutIds, workouts);
    }

    public static void applyShowRule(Context context, int layoutType, JSONObject item, HashMap<Long, WorkoutData> workouts, JSONObject leMap) {
        // Any other layout type leaves the item unchanged.
        if (layoutType == 2) {
            if (showRecords == null) {
                HashMap<Long, ShowRecord> records = new HashMap<>();
                try {
                    // The stored value is a JSON object keyed by rule id, each entry holding time,
                    // showId and a showed array. A string that is not JSON leaves the map empty,
                    // and a malformed entry skips only that rule.
                    JSONObject obj = new JSONObject(ExplorePrefs.getExploreString(context, "explore_showrule_randomall"));
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        try {
                            String key = keys.next();
                            JSONObject value = obj.getJSONObject(key);
                            ShowRecord record2 = new ShowRecord();
                            record2.lastShowTime = value.optLong("time");
                            record2.showId = value.optLong("showId", -1);
                            JSONArray array = value.getJSONArray("showed");
                            for (int i3 = 0; i3 < array.length(); i3++) {
                                record2.showedIds.add(Long.valueOf(array.getLong(i3)));
                            }
                            records.put(Long.valueOf(key), record2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                showRecords = records;
            }
            ShowRecord record3 = null;
            List<Long> workoutIds = null;
            try {
                // Without a numeric showworkoutruleid, record3 stays null and the item is left as
                // it is.
                long id = item.getLong("showworkoutruleid");
                record3 = showRecords.get(Long.valueOf(id));
                if (record3 == null) {
                    record3 = new ShowRecord();
                    showRecords.put(Long.valueOf(id), record3);
                }
                workoutIds = ruleWorkouts.get(Long.valueOf(id));
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            // A rule with no registered workout ids does nothing, though a new empty record for it
            // stays in showRecords.
            if (workoutIds != null && workoutIds.size() > 0 && record3 != null) {
                WorkoutData workoutData2 = null;
                boolean shownToday = false;
                // Keep today's workout if one was already picked for this rule.
                if (record3.showId >= 0) {
                    long j2 = record3.lastShowTime;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Same day means the same yyyy-MM-dd in the default time zone, and the earlier
                    // workout must still be present in workouts. For example, a pick at 23:50 is
                    // replaced by a new one at 00:10.
                    if (TextUtils.equals(sdf.format(new Date(j2)), sdf.format(new Date(System.currentTimeMillis()))) && workouts.containsKey(Long.valueOf(record3.showId))) {
                        workoutData2 = workouts.get(Long.valueOf(record3.showId));
                        shownToday = true;
                    }
                }
                if (!shownToday) {
                    // Records are saved even when no workout is found, and the whole map is
                    // written, not only this rule.
                    workoutData2 = pickUnshownWorkout(record3, workoutIds, workouts);
                    if (!(showRecords == null)) {
                        JSONObject jobj = new JSONObject();
                        for (Long rid : showRecords.keySet()) {
                            ShowRecord rec = showRecords.get(rid);
                            if (rec != null) {
                                JSONObject jobj2 = new JSONObject();
                                try {
                                    jobj2.put("time", rec.lastShowTime);
                                    jobj2.put("showId", rec.showId);
                                    JSONArray jarr = new JSONArray();
                                    Iterator<Long> it = rec.showedIds.iterator();
                                    while (it.hasNext()) {
                                        jarr.put(it.next());
                                    }
                                    jobj2.put("showed", jarr);
                                    jobj.put("" + rid, jobj2);
                                } catch (JSONException e4) {
                                    e4.printStackTrace();
                                }
                            }
                        }
                        ExplorePrefs.putExploreString(context, "explore_showrule_randomall", jobj.toString());
                    }
                }
                if (workoutData2 != null) {
                    JSONObject wilcs = null;
                    try {
                        wilcs = item.getJSONObject("data");
                    } catch (JSONException e5) {
                        e5.printStackTrace();
                    }
                    if (wilcs != null) {
                        // Only these four fields are touched, and only when the data object
                        // already has them.
                        String[] wElements = {"name", "shortcontent", "coverimage", "icon"};
                        for (String ei : wElements) {
                            if (wilcs.has(ei)) {
                                try {
                                    // An element that is not a JSON object throws here and is left
                                    // unchanged.
                                    JSONObject tmp = wilcs.getJSONObject(ei);
                                    if (tmp == null) {
                                        tmp = new JSONObject();
                                    }
                                    if (!tmp.has("datatype")) {
                                        tmp = workoutData2.creatKeyElementObject(context, tmp, ei);
                                    } else {
                                        int wType = tmp.optInt("datatype");
                                        // Datatype 10 with a datavalue is rewritten in place as
                                        // datatype 9 with its markers resolved against the
                                        // workout. Anything else is replaced by the workout's own
                                        // element object.
                                        if (wType != 10 || !tmp.has("datavalue")) {
                                            tmp = workoutData2.creatKeyElementObject(context, tmp, ei);
                                        } else {
                                            tmp.put("datatype", 9);
                                            String dv = tmp.optString("datavalue");
                                            tmp.put("datavalue", WorkoutHelper.resolveMarkers(context, dv, workoutData2, leMap));
                                        }
                                    }
                                    if (tmp != null) {
                                        wilcs.put(ei, tmp);
                                    }
                                } catch (JSONException e6) {
                                    e6.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        // In both paths record3.showId is the id of the workout just filled in, so
                        // the click opens that workout.
                        JSONObject overrideClick = new JSONObject();
                        overrideClick.put("clicktype", 2);
                        overrideClick.put("clickparam", record3.showId);
                        item.put("clickevent", overrideClick);
                    } catch (JSONException e7) {
                        e7.printStackTrace();
                    }
                }
            }
        }
    }
}
