/*
 * Runs one of four actions for a click that ThrottledViewClick has already filtered, picking the
 * action by actionType and casting the untyped target to the screen that action needs. A target of
 * the wrong type makes the `as` cast throw ClassCastException. The reminder branch is the main
 * path. It checks exact-alarm and notification access in turn and stops at the first one missing.
 * Only when both are granted does it turn the picker values into an hour and minute, persist the
 * reminder and start WorkoutFetchTask.
 */
package app.callbacks

import android.os.Build
import android.view.View
import app.core.ThrottledViewClick
import app.context.AppContextHolder
import app.core.EventLogger
import app.log2.ReminderStore
import app.log2.SettingsPrefs
import app.speech.SpeechHelper
import app.strings.NetUtils
import app.ui3.ActionActivityListener
import app.core.AppUtils
import app.cosmetic.camera.IngredientPart2ConfirmFragment
import app.anim.OfferFragment
import app.ui.exercise.WorkoutFetchTask
import app.core.ReminderScheduler
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.coroutines.CoroutineLauncher

/**
 * 多类型点击监听器（防重复点击）
 * actionType=0: 初始化语音; 1: 保存提醒; 2: 刷新数据; 其他: 关闭页面
 */
internal class ActionDispatchClickListener(private val target: Any, private val actionType: Int) : ThrottledViewClick() {
    /**
     * Each branch reads only the fields of its own target type, so actionType and target must be
     * chosen together when the listener is built.
     */
    override fun onThrottledClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = target as CoachVoiceActivity
                EventLogger.log(
                    activity, NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
                // Init is called before setListener on the same SpeechHelper instance.
                SpeechHelper.get(activity).init(activity)
                SpeechHelper.get(activity).setListener(ActionActivityListener(activity))
            }
            1 -> {
                // Save reminder
                val activity = target as GuideReminderActivity
                // The checks run in a fixed order: exact alarms, then notifications, then save.
                // Only one branch runs per click, so nothing is saved until both checks pass.
                if (!ReminderScheduler.canScheduleExactAlarms(activity)) {
                    ReminderScheduler.openStorePage(activity)
                } else if (!ReminderScheduler.areNotificationsEnabled(activity)) {
                    // The stored flag is set to true before the permission request, so on API 33
                    // and above the request is made at most once. Later clicks go straight to the
                    // app settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                    ) {
                        SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), true)
                        // When requestPermissionIfNeeded returns true the click ends here.
                        // Otherwise control falls through to openAppSettings.
                        if (AppUtils.requestPermissionIfNeeded(
                                activity, NetUtils.decodeString("", ""), 1113
                            )
                        ) return
                    }
                    ReminderScheduler.openAppSettings(activity)
                } else {
                    EventLogger.log(
                        AppContextHolder.get(), NetUtils.decodeString("", ""),
                        ""
                    )
                    // This reset runs only while the flag is false: it cancels all alarms, empties
                    // ReminderStore and then sets the flag, so the reset happens once.
                    if (!SettingsPrefs.getBooleanPref(
                            activity, NetUtils.decodeString("", ""), false
                        )
                    ) {
                        ReminderScheduler.cancelAllAlarms(activity)
                        ReminderStore.instance.setValue(Collections.emptyList())
                        SettingsPrefs.putBooleanAndNotify(
                            activity, NetUtils.decodeString("", ""), true
                        )
                    }
                    val is24 = activity.is24Hour
                    val item = activity.reminderItem

                    // In 12-hour mode an amPm value of 1 is treated as PM. For example, 12 PM
                    // gives 12, 3 PM gives 15, 12 AM gives 0 and 7 AM gives 7. All pickers are
                    // force-unwrapped and throw if null.
                    if (!is24) {
                        if (activity.amPmPicker!!.value == 1) {
                            if (activity.hourPicker!!.value == 12) {
                                item.hour = 12
                            } else {
                                item.hour = activity.hourPicker!!.value + 12
                            }
                        } else {
                            if (activity.hourPicker!!.value == 12) {
                                item.hour = 0
                            } else {
                                item.hour = activity.hourPicker!!.value
                            }
                        }
                    } else {
                        item.hour = activity.hourPicker!!.value
                    }
                    // The minute picker is used unchanged in both 12-hour and 24-hour modes.
                    item.minute = activity.minutePicker!!.value
                    item.isSelected = true

                    // The current wall-clock time in milliseconds is stored under a preference key
                    // and notified.
                    SettingsPrefs.putLongAndNotify(
                        activity, NetUtils.decodeString("", ""),
                        System.currentTimeMillis()
                    )
                    // Only this one item is passed, so the saved list holds a single reminder.
                    ReminderScheduler.saveReminders(
                        activity, listOf(item), true
                    )
                    // A new main-dispatcher scope is created on every save to run
                    // WorkoutFetchTask.
                    CoroutineLauncher.launch(CoroutineScope(Dispatchers.Main), null, null, WorkoutFetchTask(activity, null), 0)
                }
            }
            // The else branch takes every other actionType, negative values included.
            2 -> (target as IngredientPart2ConfirmFragment).getViewModel().refresh()
            else -> (target as OfferFragment).dismissOffer()
        }
    }
}
