package app.ui4

import android.view.View
import android.view.animation.AlphaAnimation
import app.anim.TrialIapFragment

/** Fades the trial offer's content in, a moment after its loading view was shown. */
class IndexedRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        val fragment = target as TrialIapFragment
        if (fragment.isFragmentGone()) return
        val content = fragment.contentView ?: return
        content.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 240L
        content.startAnimation(fadeIn)
    }
}
