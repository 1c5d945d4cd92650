/*
 * When an animation on the reminder dialog's content view ends, this removes the listener from
 * that view's animator so later animations do not call it. Exceptions are ignored.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class ReminderFadeListener(val dialog: ReminderDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        try {
            dialog.getContentView()?.animate()?.setListener(null)
        } catch (e: Exception) {
        }
    }
}
