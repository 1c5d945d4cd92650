package ads.view

import android.view.View
import app.exercise.ui.FeedbackFragment

/** An answer of the exercise feedback ([kind] 2: "don't know"): closes the feedback panel. */
class FeedbackClickListener(private val fragment: FeedbackFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.notifyParent()
    }
}
