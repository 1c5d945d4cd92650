/*
 * Acts as a three-argument callback whose behaviour is picked by kind: kind 0 sizes text for the
 * motivate screen's problem texts, and any other kind handles clicks on a workout plan day. For
 * clicks, the clicked view id picks the branch. The lock icon logs progress and starts that day's
 * workout. The big workout card logs level, day and subscription data and opens the course. The
 * go-home view logs and launches the new plan screen. Every click branch needs the training card
 * of the week adapter's first item and returns early if there is none.
 */
package app.ui4

import android.text.TextPaint
import android.view.View
import app.subscription.SubscriptionChecker
import app.calendar.WorkoutPlanWeekViewHandler
import app.context.AppContextHolder
import app.core.EventLogger
import app.guide.AnalyticsHelper
import app.guide.WorkoutTracker
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import app.workout.progress.WorkoutUtils
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMotivateActivity

class GuideActionHandler(
    val owner: Any,
    val kind: Int,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Arguments arrive untyped, so a call with the wrong types fails at these casts
                // with a ClassCastException.
                val paint = p0 as TextPaint
                val intValue = p1 as Int
                val floatValue = p2 as Float
                val activity = owner as GuideMotivateActivity
                // The value from fitTextSize becomes the callback's result, while the click branch
                // always returns Unit.
                return GuideBaseActivity.fitTextSize(
                    activity,
                    activity.problemList.map { it.text },
                    paint,
                    intValue,
                    floatValue,
                )
            }
            else -> {
                val view = p0 as View?
                val day = p1 as DayVo
                val dayIndex = p2 as Int
                val handler = owner as WorkoutPlanWeekViewHandler
                // Without a first adapter item or training card, the click does nothing and
                // nothing is logged.
                val selectedTraining = handler.weekAdapter?.items?.firstOrNull()?.trainingCard ?: return Unit
                val clickedViewId = view?.id
                // Used when the day name is not a number
                val defaultDay = 1
                if (clickedViewId == R.id.iv_lock) {
                    val progress = handler.planProgress
                    val progressValue = progress?.getProgress(day)
                    // A progress of 100 and a progress from 1 to 99 each log an event keyed by
                    // plan progress and day number; null or 0 logs nothing, yet every case still
                    // starts the workout.
                    if (progressValue == 100) {
                        EventLogger.logEvent(
                            AppContextHolder.getContext(),
                            NetUtils.decode("", ""),
                            WorkoutTracker.buildRecordKey(
                                handler.planProgress,
                                day.name.toIntOrNull() ?: defaultDay,
                            ),
                        )
                    } else if (progressValue in 1..99) {
                        EventLogger.logEvent(
                            AppContextHolder.getContext(),
                            NetUtils.decode("", ""),
                            WorkoutTracker.buildRecordKey(
                                handler.planProgress,
                                day.name.toIntOrNull() ?: defaultDay,
                            ),
                        )
                    }
                    handler.startPlanWorkout(day, selectedTraining, view)
                } else if (clickedViewId == R.id.ivCourseBigWorkout) {
                    val levelId = WorkoutUtils.levelToId(selectedTraining.level, AppContextHolder.getContext())
                    val userKey = AnalyticsHelper.buildUserKey()
                    // Subscription state goes into the label as 1 or 0.
                    val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
                    // Label example: levelId 3, dayIndex 0, subscribed 1 and user key K give
                    // "3_1_1_K"; dayIndex is zero-based, hence the + 1.
                    EventLogger.logEvent(
                        AppContextHolder.getContext(),
                        NetUtils.decode("", ""),
                        "${levelId}_${dayIndex + 1}_${subscribed}_$userKey",
                    )
                    handler.openCourse(day, selectedTraining)
                } else if (clickedViewId == R.id.tvGoHome) {
                    // If the handler has no live activity, the branch stops before logging or
                    // launching.
                    val activity = handler.activityIfAlive ?: return Unit
                    val progress = handler.planProgress
                    val dayNumber = day.name.toIntOrNull() ?: defaultDay
                    // With no plan progress the event carries an empty label; otherwise the label
                    // uses the progress's initial mode and the parsed day number, not dayIndex.
                    val label = if (progress == null) {
                        ""
                    } else {
                        val levelId = WorkoutUtils.levelToId(progress.initialMode, AppContextHolder.getContext())
                        val subscribed =
                            (if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0).toString()
                        val userKey = AnalyticsHelper.buildUserKey()
                        "${levelId}_${dayNumber}_${subscribed}_$userKey"
                    }
                    EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decode("", ""), label)
                    NewPlanActivity.Launcher.start(activity, selectedTraining.level, selectedTraining.workoutData)
                }
                // Clicks on views with any other id reach here and do nothing.
                return Unit
            }
        }
    }
}
