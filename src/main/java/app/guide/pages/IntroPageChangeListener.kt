package app.guide.pages

import androidx.viewpager2.widget.ViewPager2
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils

/** Logs the intro page that is shown and starts the wait for the next automatic page again. */
class IntroPageChangeListener(private val fragment: IntroFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!fragment.isAdded) {
            return
        }
        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), (position + 1).toString())
        fragment.handler.removeCallbacks(fragment.autoScrollTask)
        fragment.selectedIndex = position
        fragment.handler.postDelayed(fragment.autoScrollTask, 3000)
    }
}
