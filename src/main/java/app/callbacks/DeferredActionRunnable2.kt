/*
 * Runs one of six deferred UI actions chosen by kind, casting target to the type each branch
 * needs. The branches restart the debug screen with its locale, start the guided photo scan
 * animation, or invalidate a Lottie drawable. Others give the labels of a cosmetic input fragment
 * equal widths, attach a skin score fragment's listener to its onboarding parent, or stretch an
 * intro panel to its content height. Every kind above 4 takes the intro branch.
 */
package app.callbacks

import android.widget.LinearLayout
import app.audio2.AudioFileUtil
import app.cosmetic.camera.CosmeticInputFragment
import app.debug.IDebugInterceptor
import app.anim.IntroFragment
import app.plan.ui.OnboardingFragment2
import app.plan.ui.SkinScoreFragment
import app.strings.NetUtils
import app.ui.exercise.ViewPoint
import app.ui4.MultiTaskRunnable
import app.ui4.TakePhotoAnimationListener
import com.airbnb.lottie.LottieDrawable
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideTakePhotoActivity

class DeferredActionRunnable2(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        val t = target
        when (kind) {
            0 -> {
                IDebugInterceptor.instance
                val pos = DebugActivity.INITIAL_INDEX
                (t as DebugActivity).restartWithLocale()
            }
            1 -> {
                val activity = t as GuideTakePhotoActivity
                val view = activity.takePhotoAnimation
                if (view != null) {
                    view.cancelAnimation()
                    view.removeAllAnimatorListeners()
                    // 0 is View.VISIBLE, so the animation view is shown before it plays.
                    view.visibility = 0
                    view.setAnimation(NetUtils.decodeString("", ""))
                    view.playAnimation()
                    // Each scan frame gets its own fractional ViewPoint. Null frames are skipped,
                    // and each MultiTaskRunnable is posted to its own frame's message queue.
                    val positions = listOf(
                        Pair(activity.scanFrameOne, ViewPoint(0.617f)),
                        Pair(activity.scanFrameTwo, ViewPoint(0.715f)),
                        Pair(activity.scanFrameThree, ViewPoint(0.167f))
                    )
                    for ((first, second) in positions) {
                        if (first != null) {
                            first.post(MultiTaskRunnable(activity, first, second, 0))
                        }
                    }
                    val animView = activity.takePhotoAnimation
                    // The listener is added after playAnimation and pairs the activity with the
                    // same view that was just started.
                    animView?.addAnimatorListener(TakePhotoAnimationListener(activity, view))
                }
                val view2 = activity.takePhotoAnimation
                // The follow-up task runs 3040 ms later, but if takePhotoAnimation is null nothing
                // is scheduled.
                view2?.postDelayed(TaskRunnable(activity, 2), 3040L)
            }
            2 -> {
                val drawable = t as LottieDrawable
                drawable.invalidateSelf()
            }
            3 -> {
                val requestCode = CosmeticInputFragment.requestCode
                val f = t as CosmeticInputFragment
                // Widths are changed only when isFragmentAlive(f, true) returns false.
                if (!AudioFileUtil.isFragmentAlive(f, true)) {
                    // Give all three views the width of the widest one
                    val maxWidth = maxOf(
                        f.binding.titleLabel.width,
                        f.binding.brandLabel.width,
                        f.binding.savedValueLabel.width
                    )
                    val a = f.binding
                    val e1 = NetUtils.decodeString("", "")
                    // Example: label widths 120, 180 and 150 all become 180. Each cast assumes the
                    // label's parent is a LinearLayout, and setting layoutParams again is what
                    // asks the view to lay out anew.
                    val layoutParams = a.titleLabel.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = maxWidth
                    val container = a.titleLabel
                    container.layoutParams = layoutParams
                    val b = f.binding
                    val e2 = NetUtils.decodeString("", "")
                    val layoutParams2 = b.brandLabel.layoutParams as LinearLayout.LayoutParams
                    layoutParams2.width = maxWidth
                    val other = b.brandLabel
                    other.layoutParams = layoutParams2
                    val c = f.binding
                    val e3 = NetUtils.decodeString("", "")
                    val layoutParams3 = c.savedValueLabel.layoutParams as LinearLayout.LayoutParams
                    layoutParams3.width = maxWidth
                    val bt = c.savedValueLabel
                    bt.layoutParams = layoutParams3
                }
            }
            4 -> {
                val f = t as SkinScoreFragment
                // The parent is read only while the fragment is attached, added, not being removed
                // and has a context.
                if (!f.isDetached && f.isAdded && !f.isRemoving && f.context != null) {
                    val parent = f.parentFragment
                    // An existing itemListener is kept; only a null one is replaced with the
                    // OnboardingFragment2 parent.
                    if (parent is OnboardingFragment2 && f.itemListener == null) {
                        f.itemListener = f.parentFragment as OnboardingFragment2
                    }
                }
            }
            else -> {
                val idx = IntroFragment.DEFAULT_EXERCISE_ID
                val fragment = t as IntroFragment
                // Stretch the container to the content height when the content is taller
                if (!fragment.isDetachedOrFinishing() && fragment.ripplePanel != null) {
                    val content = fragment.contentView
                    if (content != null) {
                        // The panel only grows: content 900 px tall with a 600 px panel makes the
                        // panel 900 px, while 500 px content leaves it unchanged.
                        if (content.height > fragment.ripplePanel!!.height) {
                            if (fragment.ripplePanel?.layoutParams != null) {
                                val params = fragment.ripplePanel?.layoutParams
                                if (params != null) {
                                    params.height = fragment.contentView!!.height
                                }
                                // The params are set again after their height changes so the view
                                // asks for a new layout; changing params.height alone does not
                                // resize it.
                                fragment.ripplePanel?.layoutParams = params
                            }
                        }
                    }
                }
            }
        }
    }
}
