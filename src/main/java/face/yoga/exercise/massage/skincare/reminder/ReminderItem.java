/*
 * Holds one reminder: hour, minute, an on flag and a seven-slot weekday repeat mask, read from and
 * written to JSON under keys from NetUtils.decodeString. isEnable treats a reminder with no repeat
 * day as active only while today's time at that hour and minute is still ahead. shouldShowInTime
 * matches a timestamp to a selected reminder's weekday, hour and minute.
 */
package face.yoga.exercise.massage.skincare.reminder;

import app.strings.NetUtils;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* Model class for Reminder
* */

public class ReminderItem {

    /**
     * -1 marks an unset time until JSON or a caller fills it; optInt yields 0 for a missing key,
     * not -1.
     */
    public int hour = -1;
    public int minute = -1;
    public boolean isSelected;
    /**
     * Index 0 matches Calendar.SUNDAY, since shouldShowInTime reads repeat[DAY_OF_WEEK - 1]; all
     * false means a one-time reminder.
     */
    public boolean[] repeat = new boolean[7];

    public ReminderItem() {
        super();
    }

    public ReminderItem(JSONObject data) {
        super();
        getJsonData(data);
    }

    public void getJsonData(JSONObject data) {
        if (data != null) {
            try {
                hour = data.optInt(NetUtils.decodeString("", ""));
                minute = data.optInt(NetUtils.decodeString("", ""));
                isSelected = data.optBoolean(NetUtils.decodeString("", ""));
                JSONArray repeatArray = data.optJSONArray(NetUtils.decodeString("", ""));
                if (repeatArray != null) {
                    for (int i = 0; i < repeatArray.length(); i++) {
                        // Entries are copied by position, so a shorter array leaves the remaining
                        // days unchanged; a non-boolean entry throws JSONException, which is
                        // printed, leaving earlier entries applied.
                        repeat[i] = repeatArray.getBoolean(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasRepeat() {
        try {
            // Returns true as soon as any day is set.
            for (int i = 0; i < repeat.length; i++) {
                if (repeat[i]) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isEnable() {
        boolean hasRepeat = hasRepeat();
        if (hasRepeat) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // The reminder's time is set on today's date; e.g. 07:30 checked at 08:00 is past, so a
        // one-time reminder is disabled, while at 07:00 it is enabled.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() >= System.currentTimeMillis();
    }

    public boolean shouldShowInTime(Context context, long currentTimeStamp) {
        try {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(currentTimeStamp);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCalendar.get(Calendar.MINUTE);
            // A repeating reminder needs the timestamp's weekday set; e.g. repeat[1] true and a
            // Monday timestamp (DAY_OF_WEEK 2) match at the exact hour and minute. Seconds are
            // ignored.
            if (isSelected && (!hasRepeat() || repeat[currentDay - 1]) && hour == currentHour && minute == currentMinute) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put(NetUtils.decodeString("", ""), hour);
            data.put(NetUtils.decodeString("", ""), minute);
            data.put(NetUtils.decodeString("", ""), isSelected);
            JSONArray repeatArray = new JSONArray();
            // All seven days are written in index order, so the array reads back the same through
            // getJsonData.
            for (boolean isRepeat : repeat) {
                repeatArray.put(isRepeat);
            }
            data.put(NetUtils.decodeString("", ""), repeatArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
