package ads.view

import android.view.View
import app.core.ThrottledViewClick
import app.ui8.ExerciseFragment

/** The play icon of the exercise screen: pauses the exercise (opens its pause screen). */
class ViewClickListener(val target: Any, val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        (target as ExerciseFragment).pauseAction()
    }
}
