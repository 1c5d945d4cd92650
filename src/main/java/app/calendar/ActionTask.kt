/*
 * Wraps one of three deferred actions as a no-argument function, chosen by kind, with target cast
 * to the type that action needs. Kind 0 runs a WorkoutPlanWeekViewHandler's pending banner
 * callback, kind 1 resets progress for a RestProgressDialog and then notifies its callback and
 * main activity, and every other kind builds a CountdownPromoHolder over an ExploreFragment's top
 * promotion layout. A target of the wrong type, or null, makes the cast throw.
 */
package app.calendar

import app.core.ExerciseProgressUtils
import app.ui8.ExploreFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog
import keys.PrefKeys
import kotlin.jvm.functions.Function0
import app.log2.AlarmSettings
import app.log2.HistoryPref
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.ui.promo.CountdownPromoHolder
import tasks.ProgressTask

class ActionTask(private val target: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = target as WorkoutPlanWeekViewHandler
                // Returns Unit whether or not a banner callback is pending.
                owner.pendingBanner?.invoke()
                Unit
            }
            1 -> {
                val dialog = target as RestProgressDialog
                // Progress 0 or 1 resets one exercise through ExerciseProgressUtils; any other
                // value clears both progress keys, their timestamps, every history entry and the
                // alarm cache.
                when (dialog.progress) {
                    0 -> ExerciseProgressUtils.resetExerciseProgress(dialog.context, 1290L)
                    1 -> ExerciseProgressUtils.resetExerciseProgress(dialog.context, 1291L)
                    else -> {
                        val context = dialog.context
                        val firstKey = PrefKeys.progressKey(0)
                        val secondKey = PrefKeys.progressKey(1)
                        val editor = SettingsPrefs.getPreferences(context).edit()
                        editor.putInt(firstKey, 0)
                        editor.putInt(secondKey, 0)
                        // commit writes synchronously, while the timestamp edit below uses apply
                        // and writes in the background.
                        editor.commit()

                        val timestamps = TimestampTracker.preferenceStore()?.preferences
                        // The !! throws NullPointerException when the timestamp store or its
                        // preferences are absent, after the progress keys have already been
                        // committed.
                        val timestampEditor = timestamps!!.edit()
                        timestampEditor.putLong(firstKey, System.currentTimeMillis())
                        timestampEditor.putLong(secondKey, System.currentTimeMillis())
                        timestampEditor.apply()

                        val list = HistoryPref.progressList
                        val now = System.currentTimeMillis()
                        // Every entry stays in place but gets progress 0 and one shared modify
                        // time.
                        for (vo in list) {
                            vo.progress = 0
                            vo.modifyTime = now
                        }

                        // Store the reset list in one bulk edit
                        HistoryPref.beginBulkEdit()
                        // On failure the bulk editor and flag are cleared without committing, and
                        // the exception propagates past the callback below.
                        try {
                            HistoryPref.progressList = list
                        } catch (e: Exception) {
                            HistoryPref.bulkEditor = null
                            HistoryPref.inBulkEdit = false
                            throw e
                        }
                        HistoryPref.bulkEditor?.commit()
                        HistoryPref.inBulkEdit = false

                        AlarmSettings.getInstance().cache.clear()
                        PrefKeys.setResetFlag(false)
                    }
                }
                // The callback and, for a MainActivity host, ProgressTask kind 4 run after every
                // progress branch.
                val callback = dialog.callback
                if (callback != null) callback.onComplete()
                val activity = dialog.activity
                if (activity is MainActivity) {
                    activity.runOnUiThread(ProgressTask(dialog, 4))
                }
                Unit
            }
            else -> {
                // Returns the new holder rather than Unit.
                CountdownPromoHolder((target as ExploreFragment).findView(R.id.layout_top_promotion))
            }
        }
    }
}
