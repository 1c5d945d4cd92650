/*
 * Handles reminder broadcasts in four branches chosen by the action's suffix. The first covers
 * scheduled or manual reminder alarms. The second cancels notification 0, logs, and sets an alarm
 * a short delay ahead. The third builds a workout notification from intent extras, and the fourth
 * schedules a reminder. Before branching, it refreshes the top ReminderActivity and asks
 * ReminderScheduler to refresh all reminders. Scheduled reminders are checked against today's
 * already-shown times in settings preferences and shown only if a stored ReminderItem matches.
 */
package face.yoga.exercise.massage.skincare.reminder;

import app.strings.NetUtils;

import app.explore.ExploreData;

import app.workout.export.ReminderNotifier;
import app.workout.export.WorkoutExportCallback;

import app.core.ActivityStack;
import app.core.AppUtils;
import app.core.ReminderScheduler;

import app.log2.AlarmSettings;
import app.log2.ExerciseLists;
import app.log2.ReminderStore;
import app.log2.SettingsPrefs;

import app.model2.WorkoutListEntry;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.avo.module.WorkoutData;

import face.yoga.exercise.massage.skincare.activity.ReminderActivity;

import app.core.EventLogger;

import java.util.Calendar;
import java.util.Stack;

import org.json.JSONArray;

/**
 * Receives the reminder broadcasts and shows or reschedules reminder notifications.
 */
public class Receiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An empty or null action drops the broadcast before any refresh.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String utmResource = intent.getStringExtra(NetUtils.decodeString("", ""));
        // A missing time reads as 0; it is later compared with stored times and with ReminderItem
        // hour and minute.
        long reminderTime = intent.getLongExtra(NetUtils.decodeString("", ""), 0);
        ActivityStack.getInstance();
        Stack<?> stack = ActivityStack.Companion.getActivities();
        // The last element of the stack is taken as the top activity; an empty or null stack gives
        // null, which fails the instanceof test.
        Activity activity = stack != null && stack.size() >= 1 ? (Activity) stack.elementAt(stack.size() - 1) : null;
        if (activity instanceof ReminderActivity) {
            ((ReminderActivity)activity).refreshReminders(false);
        }
        // This refresh runs for every non-empty action, before any branch's early returns.
        ReminderScheduler.getInstance().refreshAllReminders(context);
        if (action.endsWith(NetUtils.decodeString("", "")) || action.endsWith(NetUtils.decodeString("", ""))) {
            // isManual is true when the action ends with the string read here; manual reminders
            // skip the shown-today and matching checks below.
            boolean isManual = action.endsWith(NetUtils.decodeString("", ""));
            // Muted reminders return before logging or showing anything, for both scheduled and
            // manual cases.
            if (AlarmSettings.getInstance().remindersMuted) {
                return;
            }
            if(!isManual) {
                ReminderScheduler.getInstance();
                String shownTimes = SettingsPrefs.getStringPref(context, NetUtils.decodeString("", ""), "");
                // a reminder time already recorded for today is not shown again
                boolean notShownYet = true;
                if (!TextUtils.isEmpty(shownTimes)) {
                    JSONArray array = new JSONArray();
                    try {
                        // A malformed stored string is printed and treated as an empty array, so
                        // the time counts as not shown.
                        array = new JSONArray(shownTimes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray todayTimes = new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        long time = array.optLong(i);
                        // Only entries on the current calendar day, checked by AppUtils.isSameDay
                        // against now, are kept; older times are ignored, not removed here.
                        if (AppUtils.isSameDay(time, System.currentTimeMillis())) {
                            todayTimes.put(time);
                        }
                    }
                    for (int i = 0; i < todayTimes.length(); i++) {
                        // An exact millisecond match is needed: with stored [t] and reminderTime t
                        // on the same day the broadcast stops, while t+1 passes.
                        if (todayTimes.optLong(i) == reminderTime) {
                            notShownYet = false;
                        }
                    }
                }
                if (!notShownYet) {
                    return;
                }
                ReminderScheduler.getInstance();

                boolean shouldShow = false;
                // At least one stored item must match the reminder's weekday, hour and minute;
                // with no items, the broadcast is dropped.
                for (ReminderItem item : ReminderStore.INSTANCE.getReminderItems()) {
                    if (item.shouldShowInTime(context, reminderTime)) {
                        shouldShow = true;
                        break;
                    }
                }
                if (!shouldShow) {
                    return;
                }
                // The time is handed to addReminderTime only after both checks pass.
                ReminderScheduler.getInstance().addReminderTime(reminderTime);
            }
            // Both scheduled and manual reminders go through two logging calls, one plain and one
            // with a parameter array, and then show the notification.
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), utmResource);
            EventLogger.logEventWithParams(context, NetUtils.decodeString("", ""), new String[]{NetUtils.decodeString("", "")}, new Object[]{utmResource});
            new ReminderNotifier(context).showNotification(false, false);
        } else if (action.endsWith(NetUtils.decodeString("", ""))) {
            // The logging below runs only when this extra is present; the cancel and re-arm steps
            // run regardless.
            boolean resourceExist = intent.hasExtra(NetUtils.decodeString("", ""));
            if (resourceExist) {
                // A missing boolean reads as false, which selects the second event name.
                boolean isExerciseCompletion = intent.getBooleanExtra(NetUtils.decodeString("", ""), false);
                String resource = null;
                if (intent.hasExtra(NetUtils.decodeString("", ""))) {
                    resource = intent.getStringExtra(NetUtils.decodeString("", ""));
                }
                if(isExerciseCompletion) {
                    EventLogger.logEvent(context, NetUtils.decodeString("", ""), resource);
                } else {
                    EventLogger.logEvent(context, NetUtils.decodeString("", ""), resource);
                }
            }
            ReminderNotifier reminderNotifier = new ReminderNotifier(context);
            ((NotificationManager) reminderNotifier.context.getSystemService(NetUtils.decodeString("", ""))).cancel(0);
            long reminderDelay = ReminderNotifier.shortDelayMs;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The alarm time is the current minute, with seconds and milliseconds cleared, plus
            // ReminderNotifier.shortDelayMs; e.g. at 10:15:42.300 with a 5-minute delay it is
            // 10:20:00.000.
            long reminderFrom = calendar.getTimeInMillis() + reminderDelay;
            // The alarm id is the reminder item count plus 2049, so it shifts as items are added
            // or removed; e.g. 3 items give id 2052.
            ReminderScheduler.getInstance().setAlarm(ReminderStore.INSTANCE.getReminderItems().size() + 2049, reminderFrom, reminderNotifier.context, NetUtils.decodeString("", ""));
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        } else if (action.endsWith(NetUtils.decodeString("", ""))) {
            // Muted reminders drop this branch before any work.
            if (AlarmSettings.getInstance().remindersMuted) {
                return;
            }
            // Missing extras read as 0.
            long reminderFrom = intent.getLongExtra(NetUtils.decodeString("", ""), 0);
            int reminderDay = intent.getIntExtra(NetUtils.decodeString("", ""), 0);
            int reminderState = intent.getIntExtra(NetUtils.decodeString("", ""), 0);
            ReminderNotifier reminderNotifier = new ReminderNotifier(context);
            WorkoutListEntry data = new WorkoutListEntry();
            // The entry and the WorkoutData both carry the day and use reminderFrom as their
            // timestamp and id.
            data.count = reminderDay;
            data.position = 0;
            data.timestamp = reminderFrom;
            WorkoutData workData = new WorkoutData();
            workData.setDay(reminderDay);
            workData.setId(data.timestamp);
            // When ExerciseLists reports the time as free or basic, workouts are loaded with id
            // 1290 and handed to a WorkoutExportCallback that carries the same values; otherwise
            // showWorkoutNotification is called directly.
            if (ExerciseLists.instance.isFreeOrBasic(reminderFrom)) {
                WorkoutExportCallback callback = new WorkoutExportCallback(reminderNotifier, workData, reminderDay, data, reminderFrom, reminderState);
                ExploreData.loadWorkouts(reminderNotifier.context, 1290L, callback);
            } else {
                ReminderNotifier.showWorkoutNotification(reminderNotifier.context, workData, data, reminderFrom, reminderDay, reminderState);
            }
        } else if (action.endsWith(NetUtils.decodeString("", ""))) {
            ReminderNotifier reminderNotifier = new ReminderNotifier(context);
            // Three int extras, each defaulting to 0, are passed in order to scheduleReminder.
            reminderNotifier.scheduleReminder(intent.getIntExtra(NetUtils.decodeString("", ""), 0), intent.getIntExtra(NetUtils.decodeString("", ""), 0), intent.getIntExtra(NetUtils.decodeString("", ""), 0));
        }
    }
}
