package app.runnables

import android.view.View
import app.anim.IntroFragment

/** Starts the offer screen's animations once its layout [view] has been measured. */
class PostRunnable(private val kind: Int, private val target: Any, private val view: View?) : Runnable {

    override fun run() {
        val fragment = target as IntroFragment
        if (fragment.isDetachedOrFinishing()) return
        fragment.startIntroSequence()
    }
}
