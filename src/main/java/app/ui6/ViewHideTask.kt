/*
 * Runnable whose kind decides the action: 0 dismisses a snackbar-style bar, and any other value
 * treats target as a PaySuccessFragment.
 */
package app.ui6

import app.audio2.AudioFileUtil
import app.iap.discount.PaySuccessFragment
import app.tasks2.UiTaskRunnable
import com.google.android.material.snackbar.BaseTransientBottomBar

class ViewHideTask(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Target must fit kind, or the cast throws ClassCastException.
            0 -> (target as BaseTransientBottomBar<*>).dismiss()
            else -> {
                val fragment = target as PaySuccessFragment
                // Only when isFragmentAlive returns false, both decor images pop in and
                // UiTaskRunnable(fragment, 8) is posted 1000 ms later; a null binding throws
                // NullPointerException.
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    PaySuccessFragment.popIn(fragment.binding!!.decorImageStart)
                    PaySuccessFragment.popIn(fragment.binding!!.decorImageEnd)
                    fragment.handler.postDelayed(UiTaskRunnable(fragment, 8), 1000)
                }
            }
        }
    }
}
