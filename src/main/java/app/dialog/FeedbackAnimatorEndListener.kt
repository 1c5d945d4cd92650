/*
 * When the feedback dialog's animation ends, removes the listener from the root view's animator
 * and closes the dialog. Because the catch also calls dismissDialog, closing is attempted whether
 * or not the first step throws.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog

/**
 * FeedbackCosmeticDialog 的动画结束监听器。
 *
 * 动画结束后执行：
 * - `binding.rootView.animate().setListener(null)`：清掉动画监听
 * - `dismissDialog()`：关闭 dialog
 *
 * 出现异常时同样调用 `dismissDialog()`。
 */
class FeedbackAnimatorEndListener(private val dialog: FeedbackCosmeticDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.binding?.root?.animate()?.setListener(null)
            dialog.dismissDialog()
        } catch (e: Exception) {
            // If dismissDialog threw inside the try, it is called a second time here.
            dialog.dismissDialog()
        }
    }
}
