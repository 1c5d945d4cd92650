package feedback

import android.view.View
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity

/** When the feedback form gets shorter (the keyboard opened), it scrolls to its end so the text field stays in sight. */
class FeedbackLayoutListener(private val activity: InsightFeedbackDialogActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (oldBottom != 0 && bottom < oldBottom) {
            val scrollView = activity.scrollView ?: return
            scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }
}
