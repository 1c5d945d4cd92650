/*
 * Reports whether a view is visible: 0 is View.VISIBLE, so INVISIBLE and GONE give false.
 */
package app.callbacks

import android.view.View

object TrainingSlotTwoListener : Function1<View, Boolean> {
    override operator fun invoke(view: View): Boolean {
        return view.visibility == 0
    }
}
