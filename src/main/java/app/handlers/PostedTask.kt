package app.handlers

import app.massage.ui.MaskHolderFragment

/** Work posted once a view is laid out, selected by [kind]. */
class PostedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                // The laid-out mask lets the pressed view show through (as MaskShower does for its target).
                val controller = target as MaskHolderFragment
                if (controller.isDestroyed() || controller.cancelled) return
                val pressed = controller.pressedView ?: return
                controller.maskView?.attachTarget(pressed, 111, false)
            }
        }
    }
}
