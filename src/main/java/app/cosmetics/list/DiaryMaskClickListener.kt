/*
 * On a throttled click, when the adapter has a callback, the callback's owner is treated as a
 * BaseDiaryFragment and shows its feedback with no argument. If that fragment sits in a
 * DiaryMaskActivity, the activity's feedbackEnabled is set. The owner must be a BaseDiaryFragment,
 * or the cast throws ClassCastException.
 */
package app.cosmetics.list

import android.view.View
import app.core.ThrottledViewClick
import app.ui8.BaseDiaryFragment
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity

class DiaryMaskClickListener : ThrottledViewClick {
    val contentAdapter: ContentAdapter
    constructor(contentAdapter: ContentAdapter) : super() {
        this.contentAdapter = contentAdapter
    }
    override fun onThrottledClick(view: View?) {
        val callback = contentAdapter.callback
        if (callback != null) {
            val fragment = callback.owner as BaseDiaryFragment
            fragment.showFeedback(null)
            val activity = fragment.activity
            if (activity is DiaryMaskActivity) {
                activity.feedbackEnabled = true
            }
        }
    }
}
