/*
 * When an animation ends, posts a TaskRunnable with code 4 on the dialog's handler and then clears
 * the content view's animator listener, swallowing any exception without logging it.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ads.TaskRunnable
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog

// Schedules the follow-up task and clears the content view's animation listener.
class CosmeticScoringPostAnimListener(val dialog: CosmeticScoringDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            // The task runs 200 ms after the animation ends, on the thread that owns the dialog's
            // handler.
            dialog.handler.postDelayed(TaskRunnable(dialog, 4), 200L)
            dialog.contentView?.animate()?.setListener(null)
        } catch (e: Exception) {}
    }
}
