/*
 * Posts and schedules workout reminder notifications. The constructor wraps the context through
 * LanguageManager and makes sure two channels exist. defaultChannelId has vibration and sound and
 * is used by showNotification and showCustomNotification; reminderChannelId is silent and is used
 * by showWorkoutNotification. Titles and texts switch to alternate strings when the caller forces
 * it or when at least three days have passed since a stored timestamp. scheduleReminder clears any
 * pending reminder and re-arms it thirty minutes ahead through AlarmManager, JobScheduler or both,
 * and cancelNotifications removes the fixed-id notifications 3 and 0.
 */
package app.workout.export;


import app.core.DayUtils;
import app.core.ReminderScheduler;
import app.locale.LanguageManager;
import app.log2.AlarmSettings;
import app.log2.SettingsPrefs;
import app.model2.WorkoutListEntry;
import app.strings.NetUtils;
import app.workout.repo.WorkoutRepository2;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PersistableBundle;

import com.google.android.utils.EditedWorkoutPlanSp;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.activity.ActionActivity;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;
import face.yoga.exercise.massage.skincare.reminder.ExerciseLaterJobService;
import face.yoga.exercise.massage.skincare.reminder.Receiver;

import java.util.Calendar;
import java.util.List;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import app.core.AppCoreEvents;

public final class ReminderNotifier {
    /**
     * Locale-wrapped context used for every string, resource and system-service lookup in the
     * instance methods.
     */
    public final Context context;
    public static final String defaultChannelId = NetUtils.decodeString("", "");
    public static final String reminderChannelId = NetUtils.decodeString("", "");
    public static final String splashExtraKey = NetUtils.decodeString("", "");
    public static final String silentExtraKey = NetUtils.decodeString("", "");
    /**
     * 600,000 ms is ten minutes.
     */
    public static final int shortDelayMs = 600000;
    /**
     * 1,800,000 ms is thirty minutes, the offset scheduleReminder adds to the trimmed current
     * time.
     */
    public static final int longDelayMs = 1800000;

    public ReminderNotifier(Context context) {
        this.context = LanguageManager.wrapContext(context);
        // Channels are created up front so that later posts, including those from the static
        // showWorkoutNotification, find a channel on API 26 and above.
        createChannels();
    }

    /**
     * When override is set, inactive alone picks between the two strings and the stored time is
     * ignored. Otherwise the alternate string is used only if a positive timestamp is stored and
     * the day count since it reaches three.
     */
    public static String getReminderText(Context context, boolean override, boolean inactive) {
        if (override) {
            return inactive ? context.getString(2132017792) : context.getString(2132018607);
        }
        long longValue = SettingsPrefs.getLongValue(context, NetUtils.decodeString("", ""));
        String string = context.getString(2132018607);
        if (longValue > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // The difference of the two truncated values is divided by 86,400,000 ms per day, and
            // integer division drops the remainder. For example, a difference of 259,200,000 gives
            // 3, which selects the alternate string, while 259,199,999 gives 2.
            long storedDayStart = DayUtils.truncateToDayStartMillis(longValue);
            // three or more whole days since the stored time
            if ((int) ((DayUtils.truncateToDayStartMillis(currentTimeMillis) - storedDayStart) / 86400000L) >= 3) {
                string = context.getString(2132017792);
            }
        }
        return string;
    }

    /**
     * Same selection and three-day threshold as getReminderText, applied to the title strings.
     */
    public static String getReminderTitle(Context context, boolean override, boolean inactive) {
        if (override) {
            return inactive ? context.getString(2132017791) : context.getString(2132018606);
        }
        long longValue = SettingsPrefs.getLongValue(context, NetUtils.decodeString("", ""));
        String string = context.getString(2132018606);
        if (longValue > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long storedDayStart = DayUtils.truncateToDayStartMillis(longValue);
            // three or more whole days since the stored time
            if ((int) ((DayUtils.truncateToDayStartMillis(currentTimeMillis) - storedDayStart) / 86400000L) >= 3) {
                string = context.getString(2132017791);
            }
        }
        return string;
    }

    /**
     * Posts notification id 3 on reminderChannelId. Tapping it, or using its second action, opens
     * ActionActivity with the given workout; the first action sends a broadcast to Receiver
     * carrying workoutId, day and type. Because it is static it never calls createChannels, so on
     * API 26+ the channel must already exist.
     */
    public static void showWorkoutNotification(Context context, WorkoutData workoutData, WorkoutListEntry workoutListEntry, long workoutId, int day, int type) {
        Intent intent = new Intent(context, (Class<?>) ActionActivity.class);
        WorkoutListData workoutListData = new WorkoutListData();
        workoutListData.workoutDataList.add(workoutData);
        // Mutates the caller's entry: its workout list is replaced by a new list that holds only
        // workoutData.
        workoutListEntry.workoutList = workoutListData;
        intent.putExtra(NetUtils.decodeString("", ""), workoutListEntry);
        List<ActionListVo> planActions = new EditedWorkoutPlanSp(workoutId, day).getPlanActions();
        WorkoutVo workoutVo;
        // With no saved edits for this workout and day, the stored default plan is loaded;
        // otherwise the edited action list is turned into the WorkoutVo.
        if (planActions.isEmpty()) {
            WorkoutRepository2.getInstance();
            workoutVo = WorkoutRepository2.getInstance().loadWorkoutData(context, workoutId, day);
        } else {
            WorkoutRepository2.getInstance();
            workoutVo = WorkoutRepository2.Companion.loadWorkoutList(context, workoutId, planActions);
        }
        intent.putExtra(NetUtils.decodeString("", ""), workoutVo);
        intent.putExtra(NetUtils.decodeString("", ""), type);
        intent.setPackage(context.getPackageName());
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
        Intent intent2 = new Intent(context, (Class<?>) Receiver.class);
        intent2.setAction(NetUtils.decodeString("", ""));
        intent2.setPackage(context.getPackageName());
        intent2.putExtra(NetUtils.decodeString("", ""), workoutId);
        intent2.putExtra(NetUtils.decodeString("", ""), day);
        intent2.putExtra(NetUtils.decodeString("", ""), type);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 3, intent2, 201326592);
        // override is false, so both strings depend on the stored timestamp.
        String reminderText = getReminderText(context, false, false);
        String reminderTitle = getReminderTitle(context, false, false);
        Object systemService = context.getSystemService(NetUtils.decodeString("", ""));
        // A null service would fail at notify below, not at this cast.
        NotificationManager notificationManager = (NotificationManager) systemService;
        NotificationCompat.Builder q_2Var = new NotificationCompat.Builder(context, reminderChannelId);
        q_2Var.setSmallIcon(2131232237);
        q_2Var.setContentTitle(reminderTitle);
        NotificationCompat.BigTextStyle p_2Var = new NotificationCompat.BigTextStyle();
        p_2Var.setBigContentTitle(reminderTitle);
        p_2Var.bigText(reminderText);
        q_2Var.setStyle(p_2Var);
        q_2Var.setContentText(reminderText);
        q_2Var.setDefaults(-1);
        q_2Var.setAutoCancel(true);
        q_2Var.setColor(ContextCompat.getColor(context, 2131099719));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), 2131755008);
        q_2Var.setColor(ContextCompat.getColor(context, 2131099719));
        q_2Var.setLargeIcon(bitmap);
        q_2Var.setContentIntent(activity);
        q_2Var.addAction(0, context.getString(2132018521), broadcast);
        q_2Var.addAction(0, context.getString(2132018532), activity);
        q_2Var.setPriority(1);
        // The fixed id 3 replaces any earlier notification with that id, and it is the id that
        // scheduleReminder and cancelNotifications remove.
        notificationManager.notify(3, q_2Var.build());
    }

    /**
     * Removes notification 3 from showWorkoutNotification and notification 0 from
     * showNotification; any failure is only logged.
     */
    public final void cancelNotifications() {
        try {
            Object systemService = this.context.getSystemService(NetUtils.decodeString("", ""));
            NotificationManager notificationManager = (NotificationManager) systemService;
            notificationManager.cancel(3);
            notificationManager.cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-arms the reminder. It first cancels the pending alarm, job id 3 and notification id 3. It
     * then takes the current time with calendar fields 13 and 14 zeroed and adds 30 minutes.
     * AlarmSettings decides whether an exact alarm, a job, both or neither is set, and each has
     * its own try so that one failing does not stop the other.
     */
    public final void scheduleReminder(int day, long workoutId, int type) {
        Context context = this.context;
        try {
            Object systemService = context.getSystemService(NetUtils.decodeString("", ""));
            AlarmManager alarmManager = (AlarmManager) systemService;
            int intValue = 3;
            Intent intent = new Intent(context, (Class<?>) Receiver.class);
            intent.setAction(NetUtils.decodeString("", ""));
            intent.setPackage(context.getPackageName());
            intent.putExtra(NetUtils.decodeString("", ""), intValue);
            intent.putExtra(NetUtils.decodeString("", ""), workoutId);
            intent.putExtra(NetUtils.decodeString("", ""), day);
            intent.putExtra(NetUtils.decodeString("", ""), type);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 3, intent, 201326592);
            // AlarmManager.cancel removes any alarm whose PendingIntent matches this one; extras
            // are not compared, so an earlier reminder for another workout or day is removed as
            // well.
            alarmManager.cancel(broadcast);
            ReminderScheduler.getInstance();
            Object systemService2 = context.getSystemService(NetUtils.decodeString("", ""));
            ((JobScheduler) systemService2).cancel(3);
            Object systemService3 = context.getSystemService(NetUtils.decodeString("", ""));
            NotificationManager notificationManager = (NotificationManager) systemService3;
            notificationManager.cancel(3);
            Calendar calendar = Calendar.getInstance();
            calendar.set(13, 0);
            calendar.set(14, 0);
            // Computed once and shared by the alarm and the job, so both aim at the same moment.
            long timeInMillis = calendar.getTimeInMillis() + longDelayMs;
            if (AlarmSettings.getInstance().useAlarm) {
                try {
                    alarmManager.setExactAndAllowWhileIdle(0, timeInMillis, broadcast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (AlarmSettings.getInstance().useJob) {
                try {
                    // The latency runs from now to timeInMillis and the deadline adds 10,000 ms,
                    // which forces the job to run within that window even if the network
                    // requirement is not met.
                    long currentTimeMillis = System.currentTimeMillis();
                    PersistableBundle persistableBundle = new PersistableBundle();
                    persistableBundle.putLong(NetUtils.decodeString("", ""), timeInMillis);
                    persistableBundle.putLong(NetUtils.decodeString("", ""), workoutId);
                    persistableBundle.putInt(NetUtils.decodeString("", ""), day);
                    persistableBundle.putString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    ComponentName componentName = new ComponentName(context, (Class<?>) ExerciseLaterJobService.class);
                    Object systemService4 = context.getSystemService(NetUtils.decodeString("", ""));
                    ((JobScheduler) systemService4).schedule(new JobInfo.Builder(3, componentName).setExtras(persistableBundle).setMinimumLatency(timeInMillis - currentTimeMillis).setOverrideDeadline((timeInMillis - currentTimeMillis) + 10000L).setRequiredNetworkType(1).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // An error here, after the cancel steps, leaves the old reminder cancelled but no new
            // one set.
            e.printStackTrace();
        }
    }

    /**
     * Creates each channel only when getNotificationChannel returns null, so repeated calls from
     * the constructor and the show methods leave existing channels and their user settings alone;
     * below API 26 it does nothing.
     */
    public final void createChannels() {
        Context context = this.context;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Object systemService = context.getSystemService(NetUtils.decodeString("", ""));
                NotificationManager notificationManager = (NotificationManager) systemService;
                if (notificationManager != null) {
                    String channelId = defaultChannelId;
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        // The first channel gets vibration plus the default sound for ringtone
                        // type 2, with the default notification audio attributes.
                        NotificationChannel highChannel = HighPriorityCompat.createHighChannel(channelId, context.getString(2132017255));
                        ChannelHelper.enableVibration(highChannel);
                        highChannel.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        notificationManager.createNotificationChannel(highChannel);
                    }
                    String reminderId = reminderChannelId;
                    if (notificationManager.getNotificationChannel(reminderId) == null) {
                        // The second channel has the same display name but no sound.
                        NotificationChannel defaultChannel = DefaultPriorityCompat.createDefaultChannel(reminderId, context.getString(2132017255));
                        ChannelSilencer.silence(defaultChannel);
                        notificationManager.createNotificationChannel(defaultChannel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs an event, stores the current time in settings, then posts notification id 0 on
     * defaultChannelId, replacing any earlier one. Tapping it or its second action opens
     * SplashActivity; the first action broadcasts to Receiver with code 2048.
     */
    public final void showNotification(boolean override, boolean inactive) {
        createChannels();
        AppCoreEvents.logEvent(this.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        Context context = this.context;
        // Stored before the notification is built, so the time is recorded even if posting fails
        // later.
        SettingsPrefs.putLongAndNotify(context, NetUtils.decodeString("", ""), System.currentTimeMillis());
        Object systemService = context.getSystemService(NetUtils.decodeString("", ""));
        NotificationManager notificationManager = (NotificationManager) systemService;
        NotificationCompat.Builder q_2Var = new NotificationCompat.Builder(context, defaultChannelId);
        NotificationCompat.BigTextStyle p_2Var = new NotificationCompat.BigTextStyle();
        q_2Var.setSmallIcon(2131232237);
        String reminderTitle = getReminderTitle(context, override, inactive);
        String reminderText = getReminderText(context, override, inactive);
        q_2Var.setContentTitle(reminderTitle);
        p_2Var.setBigContentTitle(reminderTitle);
        q_2Var.setColor(ContextCompat.getColor(context, 2131099719));
        q_2Var.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131231858));
        p_2Var.bigText(reminderText);
        q_2Var.setStyle(p_2Var);
        q_2Var.setContentText(reminderText);
        q_2Var.setDefaults(-1);
        q_2Var.setAutoCancel(true);
        Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
        intent.putExtra(NetUtils.decodeString("", ""), false);
        intent.putExtra(splashExtraKey, true);
        Intent intent2 = new Intent(context, (Class<?>) Receiver.class);
        intent2.setAction(NetUtils.decodeString("", ""));
        intent2.putExtra(NetUtils.decodeString("", ""), 2048);
        intent2.setPackage(NetUtils.decodeString("", ""));
        intent2.setPackage(context.getPackageName());
        // Request code 2048 keeps this broadcast separate from the request-code-3 broadcasts used
        // for workout reminders.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 2048, intent2, 201326592);
        // showCustomNotification also uses request code 0 and the same SplashActivity target.
        // Extras are ignored when PendingIntents are matched, so both methods refer to one
        // PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
        q_2Var.setContentIntent(activity);
        q_2Var.addAction(0, context.getString(2132018521), broadcast);
        q_2Var.addAction(0, context.getString(2132018532), activity);
        q_2Var.setPriority(1);
        notificationManager.notify(0, q_2Var.build());
    }

    /**
     * Posts a one-off notification with caller-supplied title and text on defaultChannelId;
     * tapping it opens SplashActivity.
     */
    public final void showCustomNotification(String title, String text) {
        createChannels();
        Object systemService = this.context.getSystemService(NetUtils.decodeString("", ""));
        NotificationManager notificationManager = (NotificationManager) systemService;
        Context context = this.context;
        NotificationCompat.Builder q_2Var = new NotificationCompat.Builder(context, defaultChannelId);
        NotificationCompat.BigTextStyle p_2Var = new NotificationCompat.BigTextStyle();
        p_2Var.setBigContentTitle(title);
        p_2Var.bigText(text);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), 2131231858);
        q_2Var.setColor(ContextCompat.getColor(context, 2131099719));
        q_2Var.setSmallIcon(2131232237);
        q_2Var.setLargeIcon(bitmap);
        q_2Var.setStyle(p_2Var);
        q_2Var.setContentTitle(title);
        q_2Var.setContentText(text);
        q_2Var.setDefaults(-1);
        q_2Var.setAutoCancel(true);
        Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
        intent.putExtra(NetUtils.decodeString("", ""), false);
        intent.putExtra(silentExtraKey, true);
        q_2Var.setContentIntent(PendingIntent.getActivity(context, 0, intent, 201326592));
        q_2Var.setPriority(1);
        // The id is the current time cut to 32 bits, so calls made in different milliseconds
        // produce separate notifications rather than replacing one another; two calls in the same
        // millisecond share an id.
        notificationManager.notify((int) System.currentTimeMillis(), q_2Var.build());
    }
}
