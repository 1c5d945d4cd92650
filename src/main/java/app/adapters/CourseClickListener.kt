/*
 * Handles a throttled tap on a course row: two analytics events are logged first, then the course
 * is routed by its data. Courses of kind 1 are found in SessionHolder and open
 * BreathingCourseActivity at that session's index. Courses accepted by ExerciseLists.isFreeOrBasic
 * load their days, pass a day-limit check for non-VIP users, and then go to
 * ExploreData.loadWorkouts with a CourseStartListener. All other courses go to loadWorkouts with a
 * CourseOpenListener.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import app.analytics.SessionHolder
import app.analytics.WorkoutEvaluationIndexHelper
import app.subscription.SubscriptionChecker
import app.strings.StringCodec
import app.context.AppContextHolder
import app.core.EventLogger
import app.config.LocaleConfig
import app.core.AppConstants
import app.core.ThrottledViewClick
import app.dialog.ToastHelper
import app.explore.ExploreData
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.model2.ProfileSnapshot
import app.model2.BreathingVo as Sessions
import app.workout.progress.DayProgressModel2
import app.workout.repo.WorkoutRepository2
import app.workout2.WorkoutCache
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.BreathingCourseActivity
import app.adapters.WorkoutDataCallback as CourseStartListener
import app.adapters.WorkoutSaveCallback as CourseOpenListener

/**
 * The position is the row's adapter position and is read as a zero-based day index, so position 0
 * is day 1.
 */
class CourseClickListener(
    val context: Context,
    val course: ProfileSnapshot,
    val holder: WorkoutItemAdapter.WorkoutItemHolder,
    val position: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        // The event value joins the course id and "9" with an underscore, so id 42 gives "42_9".
        EventLogger.log(
            context,
            StringCodec.decodeString("", ""),
            String.format("%s_%s", course.id, "9")
        )

        // This second event is keyed by the course id and uses the text from
        // AppConstants.getErrorMessage(1119). It is sent before the branch, so every tap logs both
        // events even if the click stops later.
        WorkoutEvaluationIndexHelper.logDayEvent(
            AppContextHolder.get(),
            course.id,
            AppConstants.getErrorMessage(1119)
        )
        if (course.kind == 1) {
            // If no session matches the course id, the click ends silently.
            val sessions: Sessions = SessionHolder.findSessionById(course.id) ?: return
            // A null session list also ends the click. If the found object is not in the list,
            // indexOf gives -1, and that -1 is passed on unchanged.
            val sessionIndex = SessionHolder.sessions
                ?.indexOf(sessions)
                ?: return

            // A non-Activity context launches nothing.
            if (context is Activity) {
                BreathingCourseActivity.Launcher.start(
                    context,
                    sessionIndex, 2
                )
            }
        } else if (ExerciseLists.isFreeOrBasic(course.id)) {
            WorkoutRepository2.getInstance()
            // A null or empty day list ends the click before any limit check or loading.
            val day: List<*>? =
                WorkoutCache.loadDays(context, course.id, false)
            if (day == null || day.isEmpty()) {
                return
            }
            // Any exception in the limit check is printed and ignored, so a failure there falls
            // through to loading the workouts.
            try {
                val dayProgressModel2 = DayProgressModel2(
                    course.mode,
                    holder.itemView.context
                )
                // Converts the position to a one-based day. Position 2 gives day 3, which is
                // allowed; position 3 gives day 4, which can be blocked.
                val dayNumber = position + 1
                // The switch defaults to false when the preference is unset.
                val limitSwitchOn =
                    SettingsPrefs.getBoolean(AppContextHolder.get(), StringCodec.decodeString("", ""), false)
                StringCodec.decodeString("", "")
                val limitEnabled: Boolean
                // The limit applies only when both the stored switch and
                // LocaleConfig().isEnabled() are true.
                if (!limitSwitchOn) {
                    StringCodec.decodeString("", "")
                    StringCodec.decodeString("", "")
                    limitEnabled = false
                } else {
                    limitEnabled = LocaleConfig().isEnabled()
                }

                // Free accounts may only open the first three days
                if (limitEnabled && !SubscriptionChecker.isVip(AppContextHolder.get()) && dayNumber > 3) {
                    // The blocked tap shows a toast and returns before loadWorkouts, so nothing
                    // opens.
                    ToastHelper.showToast(
                        holder.itemView.context,
                        context.getString(R.string.string_sorryfreeaccountcanonlystart3facemuscleper)
                    )
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This listener receives the course, the context and the holder.
            ExploreData.loadWorkouts(
                context,
                course.id, CourseStartListener(
                    course, context, holder
                )
            )
        } else {
            // For these courses there is no day limit, and the listener gets only the holder and
            // the context.
            ExploreData.loadWorkouts(
                context,
                course.id, CourseOpenListener(
                    holder, context
                )
            )
        }
    }
}
