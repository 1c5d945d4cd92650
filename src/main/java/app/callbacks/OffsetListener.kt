/*
 * Lifts the brand search screen's empty view by half the keyboard height while the keyboard is
 * shown and resets it when hidden. The last height is kept in the activity's selectedPosition so
 * that repeated callbacks are skipped.
 */
package app.callbacks

import app.core.KeyboardObserver
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity

internal class OffsetListener(private val activity: BrandSearchActivity) : KeyboardObserver.KeyboardChangeCallback {

    override fun onKeyboardChanged(keyboardHeight: Int, navigationBarHeight: Int, isVisible: Boolean) {
        val safeActivity = activity
        if (safeActivity.isFinishing || safeActivity.isDestroyed) return
        if (safeActivity.selectedPosition == keyboardHeight) return
        safeActivity.selectedPosition = keyboardHeight
        if (isVisible) {
            // For example, a 600 px keyboard moves the view up by 300 px.
            safeActivity.binding!!.emptyView.translationY = -keyboardHeight / 2f
        } else {
            safeActivity.binding!!.emptyView.translationY = 0f
        }
    }
}
