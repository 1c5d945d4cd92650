package ads.view

import android.view.animation.Animation
import app.anim.TickerFragment

/** Starts a prepared animation on a view of [target], by [kind]: 2 fades in the ticker page's backdrop. */
class AnimationStarter(val kind: Int, val target: Any, val animation: Animation) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as TickerFragment
                if (fragment.isDetachedOrFinishing()) return
                fragment.imageBackdrop?.startAnimation(animation)
            }
        }
    }
}
