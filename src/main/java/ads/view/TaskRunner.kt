package ads.view

import android.view.View

/**
 * Work posted to a view of a screen: [kind] 1, on the product detail screen, shows the bottom bar
 * [view] once the product's confirmed state is saved.
 */
class TaskRunner(val kind: Int, val target: Any, val view: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (view as? View)?.visibility = View.VISIBLE
        }
    }
}
