/*
 * On a throttled click, copies the date currently held in the shared dateHolder into
 * SelectDateActivity.selectedTime and finishes with a true result.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import kotlin.jvm.internal.Ref
import app.core.ThrottledViewClick

class SelectDateClickListener2(private val activity: SelectDateActivity, private val dateHolder: Ref.LongRef) :
        ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        activity.selectedTime = dateHolder.element
        activity.finishWithResult(true)
    }
}
