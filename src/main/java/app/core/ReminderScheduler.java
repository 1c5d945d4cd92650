/*
 * Schedules, cancels and describes the app's reminder alarms. Reminders come from
 * ReminderStore.shared, and each one's list index plus 2048 serves as both the PendingIntent
 * request code and the JobScheduler job id. cancelAllAlarms therefore has to run against the old
 * list before it is replaced, and saveReminders, refreshAllReminders and rescheduleReminders all
 * call it first. setAlarm is the single place that arms the alarm, the job, or both. The remaining
 * helpers format a short time summary for display and open system or store screens.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.format.DateFormat;

import face.yoga.exercise.massage.skincare.reminder.Receiver;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;
import face.yoga.exercise.massage.skincare.reminder.ReminderJobService;

import app.log.Logger2;
import app.log2.AlarmSettings;
import app.log2.ReminderStore;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class ReminderScheduler {
    /**
     * alarmAction marks the per-reminder alarms, and fallbackAction marks the fixed 11 and 23
     * o'clock alarms that use request code -1.
     */
    public static final String alarmAction;
    public static final String fallbackAction;
    public static ReminderScheduler instance;

    static {
        NetUtils.decodeString("", "");
        alarmAction = NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        fallbackAction = NetUtils.decodeString("", "");
    }

    /**
     * Lazily creates the single instance. The methods are static, so the instance only serves as
     * the receiver for getInstance() calls.
     */
    public static synchronized ReminderScheduler getInstance() {
        synchronized (ReminderScheduler.class) {
            if (instance == null) {
                instance = new ReminderScheduler();
            }
        }
        return instance;
    }

    /**
     * For every index of the current stored list, this rebuilds the matching broadcast
     * PendingIntent with request code index+2048 and cancels it, then cancels the job with the
     * same id. With three stored reminders, codes 2048, 2049 and 2050 are cancelled. Any failure
     * is printed and swallowed, so callers go on to schedule anyway.
     */
    public static void cancelAllAlarms(Context context) {
        try {
            Intent i = new Intent(context, Receiver.class);
            i.setAction(alarmAction);
            i.setPackage(context.getPackageName());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(NetUtils.decodeString("", ""));
            List<ReminderItem> reminders = ReminderStore.shared.getReminders();
            int l = reminders.size();
            for (int i2 = 0; i2 < l; i2++) {
                String key = NetUtils.decodeString("", "");
                // Reminder alarms use request codes starting at 2048
                int requestCode = i2 + 2048;
                i.putExtra(key, requestCode);
                // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                alarmManager.cancel(PendingIntent.getBroadcast(context, requestCode, i, 201326592));
                ((JobScheduler) context.getSystemService(NetUtils.decodeString("", ""))).cancel(requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every alarm: it clears the per-reminder alarms, schedules them again without
     * forcing, and re-arms both fixed alarms. Those fixed alarms reuse request code -1, so each
     * new one replaces the previous PendingIntent and job.
     */
    public static void refreshAllReminders(Context context) {
        cancelAllAlarms(context);
        scheduleNextReminders(context, false);
        long now = System.currentTimeMillis();
        scheduleFixedReminder(context, 11L, now);
        scheduleFixedReminder(context, 23L, now);
    }

    /**
     * Unlike refreshAllReminders, this forces the next-occurrence path and leaves the fixed 11/23
     * alarms alone.
     */
    public static void rescheduleReminders(Context context) {
        cancelAllAlarms(context);
        scheduleNextReminders(context, true);
    }

    /**
     * Persists the new list and rebuilds all alarms from it.
     */
    public static void saveReminders(Context context, List<ReminderItem> list, boolean updateReminders) {
        // Cancel the stored list's alarms first: the new list may be shorter
        cancelAllAlarms(context);
        // An empty list also resets the profile's state property to 0.
        if (list.size() == 0) {
            ReminderStore.ProfilePrefs prefs = ReminderStore.ProfilePrefs.shared;
            kotlin.reflect.KProperty<?> property = ReminderStore.ProfilePrefs.properties[1];
            Integer state = 0;
            ReminderStore.ProfilePrefs.stateDelegate.setValue(prefs, property, state);
        }
        // Both branches store the list. setReminders goes through the store's own setter, and the
        // other branch writes the delegated property directly.
        if (updateReminders) {
            ReminderStore.shared.setReminders(list);
        } else {
            ReminderStore store = ReminderStore.shared;
            ReminderStore.remindersDelegate.setValue(store, ReminderStore.properties[1], list);
        }
        getInstance().refreshAllReminders(context);
    }

    /** Opens the reminder settings, once notifications may be shown. */
    public static void startReminder(android.app.Activity activity) {
        // Passing 0, 0 turns off the enter and exit animations.
        activity.startActivity(new Intent(activity, face.yoga.exercise.massage.skincare.activity.ReminderActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    /** Opens the reminder settings for the month's plan, once notifications may be shown. */
    public static void startMonthReminder(android.app.Activity activity) {
        startReminder(activity);
    }

    /**
     * A null context does nothing. From API 26 the intent uses a different action and carries the
     * package name and uid as extras. If starting it fails, the error is logged and a second
     * intent addressed by a package Uri is tried, with its own failure only logged.
     */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction(NetUtils.decodeString("", ""));
                intent.putExtra(NetUtils.decodeString("", ""), context.getPackageName());
                intent.putExtra(NetUtils.decodeString("", ""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(NetUtils.decodeString("", ""));
            }
            // These extras are added on every API level, on top of those set in the branch above.
            intent.putExtra(NetUtils.decodeString("", ""), context.getPackageName());
            intent.putExtra(NetUtils.decodeString("", ""), context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(NetUtils.decodeString("", "") + e.toString(), "activity");
            try {
                Intent intent2 = new Intent();
                intent2.setAction(NetUtils.decodeString("", ""));
                intent2.setData(Uri.fromParts(NetUtils.decodeString("", ""), context.getPackageName(), null));
                context.startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
                Logger2.log(NetUtils.decodeString("", "") + e.toString(), "activity");
            }
        }
    }

    /**
     * Opens a fixed Uri with a fixed action. Unlike openAppSettings, a failure to start the
     * activity is not caught and reaches the caller.
     */
    public static void openStorePage(final Context context) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(NetUtils.decodeString("", ""));
        Intent goToMarket = new Intent(NetUtils.decodeString("", ""), uri);
        context.startActivity(goToMarket);
    }

    /**
     * Builds a short label from the selected and enabled reminders after sorting them with
     * ReminderComparator. It shows only the first distinct formatted time. A second distinct time
     * appends a fixed suffix and stops the loop, so 08:00 and 20:00 give "08:00" plus the suffix.
     * A duplicate 08:00 is skipped and not counted.
     */
    public static String buildTimeSummary(final Context context) {
        List<ReminderItem> reminders = ReminderStore.shared.getReminders();
        // An empty stored list returns a single space. A list with nothing selected and enabled
        // returns an empty string.
        String str = " ";
        if (reminders.isEmpty()) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Collections.sort(reminders, new ReminderComparator());
        int i = 0;

        for (int index = 0; index < reminders.size(); index++) {
            ReminderItem item2 = reminders.get(index);

            if (item2 != null && item2.isSelected && item2.isEnable()) {

                int hour = item2.hour;
                int minute = item2.minute;

                String s;
                if (DateFormat.is24HourFormat(context)) {
                    s = String.format(getAppLocale(context), NetUtils.decodeString("", ""), hour)
                            + NetUtils.decodeString("", "")
                            + String.format(getAppLocale(context), NetUtils.decodeString("", ""), minute);
                } else {
                    boolean isAfternoon;
                    // In the 12-hour form, 13 becomes 1 in the afternoon, 12 stays 12 in the
                    // afternoon, and 0 stays 0 in the morning.
                    if (hour >= 12) {
                        if (hour != 12) {
                            hour -= 12;
                        }
                        isAfternoon = true;
                    } else {
                        isAfternoon = false;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(String.format(getAppLocale(context), NetUtils.decodeString("", ""), hour));
                    sb.append(NetUtils.decodeString("", ""));
                    sb.append(String.format(getAppLocale(context), NetUtils.decodeString("", ""), minute));

                    String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
                    if (language.equals(NetUtils.decodeString("", ""))) {
                        // This language puts the AM/PM marker before the time
                        sb.insert(0, " ");
                        sb.insert(0, formatReminderTime(context, isAfternoon));
                    } else {
                        sb.append(" ");
                        sb.append(formatReminderTime(context, isAfternoon));
                    }
                    s = sb.toString();
                }

                // i counts distinct times. Only the first is appended, and indexOf searches the
                // whole builder, so a repeat of an already shown time is ignored.
                if (stringBuilder.indexOf(s) == -1) {
                    if (i < 1) {
                        stringBuilder.append(s);
                    }
                    ++i;
                }

                if (i > 1) {
                    stringBuilder.append(NetUtils.decodeString("", ""));
                    break;
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Formats the same pattern at 06:00 and at 22:00 on today's date and returns the 22:00 text
     * for the afternoon and the 06:00 text otherwise. buildTimeSummary places that text before or
     * after the time.
     */
    public static String formatReminderTime(Context context, boolean isAfternoon) {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY.
        calendar.set(11, 6);
        String pattern = NetUtils.decodeString("", "");
        Locale currentLocale = context.getResources().getConfiguration().locale;
        Locale locale = context.getResources() == null || context.getResources().getConfiguration() == null
                ? Locale.ENGLISH : currentLocale;
        SimpleDateFormat timeFormat = new SimpleDateFormat(pattern, locale);
        String start = timeFormat.format(calendar.getTime());
        calendar.set(11, 22);
        String end = timeFormat.format(calendar.getTime());
        return isAfternoon ? end : start;
    }

    /**
     * For each selected reminder, builds today's date at its hour and minute with zero seconds. A
     * time that has already passed is moved to the same time tomorrow, but only if the reminder
     * repeats tomorrow. A time still to come is armed, or recorded through addReminderTime instead
     * when the next occurrence is forced and the list holds exactly one reminder.
     */
    public static void scheduleNextReminders(Context context, boolean forceNext) {
        List<ReminderItem> reminders = ReminderStore.shared.getReminders();
        for (int i = 0; i < reminders.size(); i++) {
            ReminderItem item = reminders.get(i);
            if (item.isSelected) {
                int hour = item.hour;
                int minute = item.minute;
                Calendar calendar = Calendar.getInstance();
                // Field 7 is DAY_OF_WEEK, running from 1 for Sunday to 7 for Saturday, so day is a
                // 0-based index into repeat with Sunday as 0.
                int j = calendar.get(7);
                int day = j - 1;
                calendar.set(11, hour);
                calendar.set(12, minute);
                calendar.set(13, 0);
                calendar.set(14, 0);
                long alarmTime = calendar.getTimeInMillis();
                if (alarmTime < System.currentTimeMillis()) {
                    // Today's time has passed: schedule for tomorrow if it repeats then
                    if (item.repeat[j % 7]) {
                        Calendar passed = Calendar.getInstance();
                        passed.setTimeInMillis(alarmTime);
                        // Adding 1 to DAY_OF_WEEK moves the date forward one day, keeping the hour
                        // and minute.
                        passed.add(7, 1);
                        setAlarm(i + 2048, passed.getTimeInMillis(), context, alarmAction);
                    }
                } else {
                    if (!forceNext) {
                        long time = SettingsPrefs.getLongValue(context, NetUtils.decodeString("", ""));
                        if (time != 0L && DayUtils.isSameDay(new Date(time), new Date())) {
                            // The parameter is reassigned, so once a stored timestamp from today
                            // forces the next occurrence, every later reminder in the loop is
                            // forced too.
                            forceNext = true;
                            Logger2.info(NetUtils.decodeString("", "") + time);
                        }
                    }
                    if (!forceNext || reminders.size() > 1) {
                        if (item.repeat[day] || alarmTime >= System.currentTimeMillis()) {
                            setAlarm(i + 2048, alarmTime, context, alarmAction);
                        }
                    } else if (forceNext && reminders.size() == 1) {
                        getInstance().addReminderTime(alarmTime);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the stored times that fall on today, appends the new one and writes the list
     * back, so the list never carries earlier days. Given stored [yesterday 09:00, today 08:00],
     * adding today 20:00 stores [today 08:00, today 20:00]. Duplicates are not removed.
     */
    public static void addReminderTime(final long time) {
        final ReminderStore store = ReminderStore.shared;
        final List<Long> stored = (List<Long>) ReminderStore.reminderTimesDelegate.getValue(store, ReminderStore.properties[4]);
        final List<Long> times = new ArrayList<>();
        final long now = System.currentTimeMillis();
        for (Long t : stored) {
            if (AppUtils.isSameDay(t, now)) {
                times.add(t);
            }
        }
        times.add(time);
        final ReminderStore store2 = ReminderStore.shared;
        kotlin.reflect.KProperty<?> property = ReminderStore.properties[4];
        ReminderStore.reminderTimesDelegate.setValue(store2, property, times);
    }

    /**
     * Arms one of the fixed daily alarms at hour 11 or 23 with a random minute from 0 to 59, using
     * request code -1 and fallbackAction. If the current hour already equals the target hour,
     * nothing is scheduled. If today's target minute has passed, one day (86400000 ms) is added.
     * Any other hour value is passed to setAlarm unchanged as the time.
     */
    public static void scheduleFixedReminder(Context context, long hour, long now) {
        Calendar c = Calendar.getInstance();
        Calendar calendar;
        long nextAlarmTime;
        long alarmTime = hour;
        if (hour == 11) {
            Random random = new Random();
            int minute = random.nextInt(60);
            if (c.get(11) == 11) {
                return;
            }
            calendar = Calendar.getInstance();
            calendar.set(11, 11);
            calendar.set(12, minute);
            calendar.set(13, 0);
            calendar.set(14, 0);
            nextAlarmTime = calendar.getTimeInMillis();
            if (nextAlarmTime < System.currentTimeMillis() || c.get(11) == 11) {
                nextAlarmTime += 86400000L;
            }
            alarmTime = nextAlarmTime;
        } else if (hour == 23) {
            Random random = new Random();
            int minute = random.nextInt(60);
            if (c.get(11) == 23) {
                return;
            }
            calendar = Calendar.getInstance();
            calendar.set(11, 23);
            calendar.set(12, minute);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long nextAlarmTime2 = calendar.getTimeInMillis();
            if (nextAlarmTime2 < now || c.get(11) == 23) {
                nextAlarmTime2 += 86400000L;
            }
            alarmTime = nextAlarmTime2;
        }
        setAlarm(-1, alarmTime, context, fallbackAction);
    }

    /**
     * Skips past times and devices that may not set exact alarms. It then arms an exact wake-up
     * alarm when AlarmSettings enables alarms and a JobScheduler job when it enables jobs, so both
     * can fire for one reminder. The job id equals the request code, which is what lets
     * cancelAllAlarms find it.
     */
    public static void setAlarm(int requestCode, long time, Context context, String action) {
        if (time < System.currentTimeMillis()) {
            return;
        }
        if (!canScheduleExactAlarms(context)) {
            return;
        }
        if (AlarmSettings.getInstance().alarmEnabled) {
            Intent i = new Intent(context, Receiver.class);
            i.setAction(action);
            i.setPackage(context.getPackageName());
            i.putExtra(NetUtils.decodeString("", ""), requestCode);
            i.putExtra(NetUtils.decodeString("", ""), time);
            i.putExtra(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
            PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, 201326592);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(NetUtils.decodeString("", ""));
            try {
                // Type 0 is RTC_WAKEUP, so time is wall-clock milliseconds and the alarm wakes the
                // device, even in idle mode.
                androidx.core.app.AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 0, time, pi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (AlarmSettings.getInstance().jobEnabled) {
            long now = System.currentTimeMillis();
            try {
                PersistableBundle extras = new PersistableBundle();
                extras.putLong(NetUtils.decodeString("", ""), time);
                extras.putString(NetUtils.decodeString("", ""), action);
                ComponentName serviceName = new ComponentName(context, ReminderJobService.class);
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(NetUtils.decodeString("", ""));
                // The job may run from the target time until 10 seconds after it, and network type
                // 1 requires any connection.
                JobInfo jobInfo = new JobInfo.Builder(requestCode, serviceName).setExtras(extras).setMinimumLatency(time - now).setOverrideDeadline((time - now) + 10000L).setRequiredNetworkType(1).build();
                jobScheduler.schedule(jobInfo);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns true unless API 31 or later reports that exact alarms are not permitted. A null
     * context, a missing AlarmManager or any exception also count as permitted.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        if (context == null) return true;
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(NetUtils.decodeString("", ""));
            return Build.VERSION.SDK_INT < 31 || alarmManager == null || alarmManager.canScheduleExactAlarms();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns English for one particular configured language and the configured locale otherwise,
     * so the digits produced by String.format follow this choice.
     */
    public static Locale getAppLocale(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        if (context.getResources() != null && context.getResources().getConfiguration() != null) {
            String language = currentLocale.getLanguage();

            final String STRING_OBJECT = NetUtils.decodeString("", "");
            if (language.equals(STRING_OBJECT)) {
                return Locale.ENGLISH;
            }
            return currentLocale;
        }
        return Locale.ENGLISH;
    }

    /**
     * Reports the app-wide notification setting from NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
