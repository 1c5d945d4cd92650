/*
 * Runs one of two callbacks for an activity, chosen by kind. Kind 0 handles a tap on a breathing
 * course item in BreathingCourseActivity. Any other kind returns a fitted text size for the
 * workout names of SummerCoursesActivity. The three untyped arguments are cast differently per
 * kind, so the owner and argument types must match the kind, or a ClassCastException follows.
 */
package app.callbacks

import android.text.TextPaint
import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.activity.BreathingCourseActivity
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import base.BaseActivity
import app.core.AppCoreEventUtils
import app.log2.ExerciseLists
import app.core.TextSizeFitter
import app.context.AppContextHolder
import app.core.EventLogger
import app.subscription.SubscriptionChecker
import app.strings.NetUtils
import app.model2.BreathingVo

class ActionCallbackHandler(private val owner : BaseActivity,
                            private val kind : Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(arg1 : Any?, arg2 : Any?, arg3 : Any?) : Any? {
        when (kind) {
            0 -> {
                val it = arg1 as View
                val model = arg2 as BreathingVo
                val index = arg3 as Int
                with (owner as BreathingCourseActivity) {
                    breathingVo = model
                    courseIndex = index
                    // The event label is the 1-based position plus the category, e.g. index 2 in
                    // category 5 gives "3_5".
                    EventLogger.logEvent(AppContextHolder.getContext(),
                            NetUtils.decodeString("", ""),
                            "${index + 1}_$categoryId")
                    AppCoreEventUtils.sendDefaultCoreEvent()
                    // A locked item needs premium; without it the user is sent to PayActivity with
                    // the item id instead of to the exercise.
                    if (ExerciseLists.isLocked(model.id) && !SubscriptionChecker.isPremium(this)) {
                        PayActivity.launchWithExtra(this, 31, model.id.toString())
                    } else {
                        BreathingActionActivity.start(this, model, index)
                    }
                }
                return Unit
            }
            else -> {
                with (owner as SummerCoursesActivity) {
                    return TextSizeFitter.fitTextSize(ArrayList(workoutRecords.map { it.name }), arg1 as TextPaint, arg2 as Int, arg3 as Float, 1)
                }
            }
        }
    }

}
