/*
 * Holds one day's statistics record as public fields and moves it between three forms: direct
 * assignment through setValues, a JSONObject through readJson and toJson, and the SQLite rows that
 * DayStatsInsertAdapter binds straight from the fields. readJson and toJson handle the same fields
 * in the same order, so toJson output read back restores the numeric fields. Null values are left
 * out by toJson and come back as null for note, empty text for title and tag, and 0 for goal,
 * reminder and flag. The accessors expose fields under other names, which callers must keep in
 * mind when mapping.
 */
package analysis.persistence;

import app.strings.NetUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DayStats extends app.model2.ListItem {
    public long startTime;
    public long endTime;
    public long durationMillis;
    public int heartRate;
    public int calories;
    public int steps;
    public long lastSyncTime;
    public long lastModifiedTime;
    public int score;
    public int level;
    public int sessionCount;
    public int pageCount;
    public int rank;
    public int status;
    public long updatedAt;
    public double weight;
    public double height;
    public int mood;
    public String note;
    public String title;
    public String tag;
    public Integer goal;
    public Integer reminder;
    public Integer flag;

    /** The names the list and statistics code read a record by. */
    public final long getId() { return durationMillis; }
    public final long getItemId() { return durationMillis; }
    public final int getKind() { return rank; }
    public final int getType() { return rank; }
    /**
     * Writes rank, so getKind and getType change with it; DayStatsInsertAdapter binds getType as
     * its last parameter.
     */
    public final void setType(int type) { this.rank = type; }
    public final int getMode() { return heartRate; }
    public final int getDay() { return calories; }
    public final long getTimestamp() { return lastModifiedTime; }
    /**
     * getDuration returns endTime, not durationMillis, and getExtraDuration returns updatedAt;
     * durationMillis is what getId and getItemId return, so changing it changes the record's id as
     * callers see it.
     */
    public final long getDuration() { return endTime; }
    public final long getExtraDuration() { return updatedAt; }
    public final int getCount() { return steps; }

    /**
     * Parameters come in a different order from the fields and are matched by name here, so a
     * caller passing values by position must follow this signature. sessionCount, pageCount,
     * lastSyncTime, mood and the nullable text and Integer fields are not touched and keep their
     * earlier values.
     */
    public final void setValues(long startTime, long lastModifiedTime, long endTime, long updatedAt, long durationMillis,
            int heartRate, int calories, int rank, int score, int level, int steps, double weight, double height) {
        this.startTime = startTime;
        this.lastModifiedTime = lastModifiedTime;
        this.durationMillis = durationMillis;
        this.heartRate = heartRate;
        this.calories = calories;
        this.score = score;
        this.level = level;
        this.steps = steps;
        this.rank = rank;
        // status is not a parameter: each call resets it to 0.
        this.status = 0;
        this.weight = weight;
        this.endTime = endTime;
        this.updatedAt = updatedAt;
        this.height = height;
    }

    /**
     * The opt lookups do not throw on a missing key: absent numbers read as 0, weight and height
     * as 0.0, title and tag as empty text. Any exception stops the assignments where it occurs, so
     * earlier fields are already overwritten and later ones keep their old values.
     */
    public final void readJson(JSONObject jSONObject) {
        try {
            this.sessionCount = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.pageCount = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.startTime = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.endTime = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.updatedAt = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.durationMillis = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.heartRate = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.calories = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.steps = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.lastSyncTime = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.lastModifiedTime = jSONObject.optLong(NetUtils.decodeString("", ""));
            this.score = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.level = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.rank = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.status = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.weight = jSONObject.optDouble(NetUtils.decodeString("", ""), 0.0);
            this.height = jSONObject.optDouble(NetUtils.decodeString("", ""), 0.0);
            this.mood = jSONObject.optInt(NetUtils.decodeString("", ""), 0);
            // a null note is left out by toJson, so it may be missing here
            this.note = jSONObject.optString(NetUtils.decodeString("", ""), null);
            this.title = jSONObject.optString(NetUtils.decodeString("", ""));
            this.tag = jSONObject.optString(NetUtils.decodeString("", ""));
            // optInt returns a primitive, so goal, reminder and flag become 0 rather than null
            // when the key is missing.
            this.goal = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.reminder = jSONObject.optInt(NetUtils.decodeString("", ""));
            this.flag = jSONObject.optInt(NetUtils.decodeString("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new object on each call.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NetUtils.decodeString("", ""), this.sessionCount);
            jSONObject.put(NetUtils.decodeString("", ""), this.pageCount);
            jSONObject.put(NetUtils.decodeString("", ""), this.startTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.endTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.updatedAt);
            jSONObject.put(NetUtils.decodeString("", ""), this.durationMillis);
            jSONObject.put(NetUtils.decodeString("", ""), this.heartRate);
            jSONObject.put(NetUtils.decodeString("", ""), this.calories);
            jSONObject.put(NetUtils.decodeString("", ""), this.steps);
            jSONObject.put(NetUtils.decodeString("", ""), this.lastSyncTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.lastModifiedTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.score);
            jSONObject.put(NetUtils.decodeString("", ""), this.level);
            jSONObject.put(NetUtils.decodeString("", ""), this.rank);
            jSONObject.put(NetUtils.decodeString("", ""), this.status);
            // JSONObject rejects NaN or infinite doubles with JSONException; the remaining puts
            // are then skipped and the partly filled object is still returned.
            jSONObject.put(NetUtils.decodeString("", ""), this.weight);
            jSONObject.put(NetUtils.decodeString("", ""), this.height);
            jSONObject.put(NetUtils.decodeString("", ""), this.mood);
            jSONObject.put(NetUtils.decodeString("", ""), (this.note));
            jSONObject.put(NetUtils.decodeString("", ""), (this.title));
            jSONObject.put(NetUtils.decodeString("", ""), (this.tag));
            jSONObject.put(NetUtils.decodeString("", ""), this.goal);
            jSONObject.put(NetUtils.decodeString("", ""), this.reminder);
            jSONObject.put(NetUtils.decodeString("", ""), this.flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
