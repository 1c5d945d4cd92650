/*
 * Runs a delayed task on the given target, chosen by taskType. Each branch first checks that its
 * screen is still live before touching views. Type 1 scrolls a plan fragment past its progress
 * view and then schedules message 112 on the fragment's handler. Any other type plays four Lottie
 * animations on PaySuccessFragment.
 */
package app.callbacks

import app.utils.FragmentChecks
import app.anim.BasePlanFragment
import face.yoga.exercise.massage.skincare.activity.MainActivity
import app.iap.discount.PaySuccessFragment
import app.anim.TrialIapFragment

/**
 * 多类型延迟任务（taskType=0: 读取根布局尺寸; 1: 屏幕滚动; others: 播放 Lottie 动画）
 */
internal class MultiTaskRunnable(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val activity = target as MainActivity
                // The check skips finishing or destroyed activities, since the runnable can fire
                // after the screen is gone.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val rootLayout = activity.rootLayout
                    if (rootLayout != null) {
                        rootLayout.width
                        activity.rootLayout!!.height
                    }
                }
            }
            1 -> {
                val f = target as BasePlanFragment
                // All conditions must hold: the fragment is still shown, is not a
                // TrialIapFragment, uses layoutVariant 11112, and has both views. This makes the
                // force-unwraps below non-null.
                if (!f.isFragmentGone() && f !is TrialIapFragment
                    && f.layoutVariant == 11112 && f.progressView != null && f.scrollView != null
                ) {
                    // Scrolling to y equal to the progress view's height moves the content up by
                    // exactly that view.
                    f.scrollView!!.scrollTo(0, f.progressView!!.height)
                    // Message 112 is posted 1500 ms later, so whatever the handler does for it
                    // follows the scroll.
                    f.uiHandler.sendEmptyMessageDelayed(112, 1500)
                }
            }
            else -> {
                val f = target as PaySuccessFragment
                // The binding is touched only when FragmentChecks does not mark the fragment
                // invalid; binding is force-unwrapped.
                if (!FragmentChecks.isInvalid(f, true)) {
                    PaySuccessFragment.playLottie(f.binding!!.animLeft)
                    PaySuccessFragment.playLottie(f.binding!!.animCenter)
                    PaySuccessFragment.playLottie(f.binding!!.animRight)
                    PaySuccessFragment.playLottie(f.binding!!.lottieStar1)
                }
            }
        }
    }
}
