package app.ui8

import androidx.viewpager2.widget.ViewPager2
import face.yoga.exercise.massage.skincare.activity.MainActivity

/** On the cosmetic tab's second page, asks once a session for feedback on the scan. */
class PageChangeListener(private val fragment: MainTabFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val activity = fragment.activity as? MainActivity ?: return
        if (position == 1 && !activity.feedbackDone) {
            fragment.showFeedbackDialog()
        }
    }
}
