package tasks

import androidx.fragment.app.Fragment

/**
 * Runs once the fragment's view is laid out: fades in the view that the fragment created hidden.
 */
class PostLayoutAction(
    private val kind: Int,
    private val fragment: Fragment,
    private val view: android.view.View
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        view.animate().alpha(1f).setDuration(300L).start()
    }
}
