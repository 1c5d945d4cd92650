/*
 * Handles a three-argument callback whose meaning depends on `kind`, casting each argument to the
 * type that branch expects. Kind 0 returns the fitted text size for the daily-routine items. Kind
 * 1 records a picked cell in `WorkoutPageController` and runs the action registered for its first
 * index. Any other kind reacts only to state 3, posting a `DispatchRunnable` to the countdown
 * fragment's play view. Mismatched argument or host types throw ClassCastException.
 */
package app.ui4

import ads.view.DispatchRunnable
import android.text.TextPaint
import android.view.View
import app.guide.WorkoutPageController
import app.ui.exercise.GuideBaseActivity
import app.ui8.CountdownFragment
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideDailyRoutineActivity

/**
 * Callback3 callback for UI4 layout helper.
 */
class LayoutCallback(val host: Any, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val paint = first as TextPaint
                val maxTextWidth = second as Int
                val maxTextHeight = third as Float
                val a = host as GuideDailyRoutineActivity
                return GuideBaseActivity.fitTextSize(
                    a,
                    a.items.map { it.text },
                    paint,
                    maxTextWidth,
                    maxTextHeight
                )
            }
            1 -> {
                first as View
                val pos0 = second as Int
                val pos1 = third as Int
                val a = host as WorkoutPageController
                // A destroyed controller records nothing and runs no action.
                if (a.destroyed) return Unit

                // The two positions are packed into one id: pos0 3 and pos1 2 give 33. The +1
                // keeps pos1 = 0 from reducing the id to pos0 alone. Ids stay distinct only while
                // pos0 is between 0 and 9.
                a.selectedIds.add((pos1 + 1) * 10 + pos0)
                // If no action is registered for pos0, the click is only recorded.
                a.actionMap[pos0]?.let { it(pos0, pos1) }
                return Unit
            }
            else -> {
                val state = first as Int
                second as Boolean
                third as Int
                if (state == 3) {
                    val a = host as CountdownFragment
                    // The 50 ms delay lets the current state change settle before the runnable
                    // executes.
                    a.playView.postDelayed(DispatchRunnable(a, 5), 50)
                }
                return Unit
            }
        }
    }
}
