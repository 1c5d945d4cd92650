/*
 * Returns one of three values chosen by kind: an identity key string for a VideoCoverPlayerView, a
 * WorkoutCardHolder around a PlanFragment view, or a FeedbackHelper for a FeedbackActivity. If
 * target does not match kind, the cast throws ClassCastException.
 */
package app.core

import android.view.View
import app.calendar.WorkoutCardHolder
import app.ui8.PlanFragment
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import face.yoga.exercise.massage.skincare.R
import feedback.FeedbackHelper

class SwitchSupplier(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // identityHashCode differs between live objects whatever their contents, so two views with
        // equal data still get different keys.
        0 -> System.identityHashCode((target as VideoCoverPlayerView)).toString()
        1 -> WorkoutCardHolder(
            (target as PlanFragment).findView(R.id.ActionOfPlan)
        )
        else -> {
            // Every kind other than 0 and 1 lands here.
            FeedbackHelper.create(target as FeedbackActivity)
        }
    }
}
