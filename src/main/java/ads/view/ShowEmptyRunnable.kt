package ads.view

import app.anim.TickerFragment
import app.core.ExposureTracker
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.utils.AutoTextSwitcher

/**
 * A delayed step of a screen, by [kind]: 1 checks which lists have come into view,
 * 2 shows the next loading text and comes again after the interval, 4 shows the diary's empty
 * state, 5 fades out the finished wave animation.
 */
class ShowEmptyRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ExposureTracker).checkVisibility()
            2 -> {
                val switcher = target as AutoTextSwitcher
                if (!switcher.isRunning || switcher.textList.isEmpty()) return
                switcher.currentIndex = (switcher.currentIndex + 1) % switcher.textList.size
                switcher.setText(switcher.textList[switcher.currentIndex])
                switcher.switchHandler?.postDelayed(this, switcher.intervalMillis)
            }
            4 -> {
                val fragment = target as StatsFragment
                if (fragment.isAdded) fragment.updateEmptyState(true)
            }
            5 -> {
                val fragment = target as TickerFragment
                if (!fragment.isDetachedOrFinishing()) TickerFragment.fadeOutView(fragment, fragment.lottieWave)
            }
        }
    }
}
