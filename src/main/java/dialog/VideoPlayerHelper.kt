package dialog

import premium.PremiumFragment

/** Work posted by the premium page: [kind] 3 starts the ripple around its buy button. */
class VideoPlayerHelper(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as PremiumFragment
                if (fragment.isAdded) {
                    fragment.binding?.m?.enqueueSteps()
                }
            }
        }
    }
}
