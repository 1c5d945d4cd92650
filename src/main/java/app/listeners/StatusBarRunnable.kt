package app.listeners

import android.view.View
import app.exercise.ui.ActionFragment

/**
 * Posted on the window's decor view (API 28 and later): moves the action page's guidelines inside
 * the display cutout's safe insets, as the ready page does.
 */
class StatusBarRunnable(private val kind: Int, private val decorView: View, private val fragment: ActionFragment) : Runnable {
    override fun run() {
        val displayCutout = decorView.rootWindowInsets?.displayCutout ?: return
        fragment.guidelineStart?.setGuidelineBegin(displayCutout.safeInsetLeft)
        fragment.guidelineEnd?.setGuidelineEnd(displayCutout.safeInsetRight)
        fragment.guidelineTop?.setGuidelineBegin(displayCutout.safeInsetTop)
        fragment.guidelineBottom?.setGuidelineEnd(displayCutout.safeInsetBottom)
    }
}
