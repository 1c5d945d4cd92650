package ads.view

import android.view.View
import app.exercise.ui.FeedbackFragment

/** An answer of the exercise feedback ([kind] 3: "too hard"): closes the feedback panel. */
class FeedbackClickListenerB(private val fragment: FeedbackFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.notifyParent()
    }
}
