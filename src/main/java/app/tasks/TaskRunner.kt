/*
 * Runs one of eight deferred actions chosen by kind, casting target to the type that action needs.
 * Kinds 0 and 1 work under locks: one hands over a pending value, and the other runs every
 * registered callback and reposts itself while callbacks remain. Kind 4 builds a staggered
 * three-animator sequence for each child of a container. Kind 5 slides a CoachDialog's content
 * down off the screen, and the remaining kinds set a flag or forward to other objects.
 */
package app.tasks

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.camera.core.c_2
import androidx.core.view.get
import app.anim.IntroFragment
import app.util.ContextGuard
import app.core.DisplayUtils
import app.dialog.CoachExitAnimatorEndListener
import app.strings.NetUtils
import com.google.firebase.storage.r_2
import com.inmobi.media.V8_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import ui.recycler.AutoScrollAnimatorListener
import ui.recycler.Listener
import ui.recycler.ViewSwapAnimatorListener

class TaskRunner(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val provider = target as c_2
                // Holding provider.u makes clearing w and taking v one atomic step for other code
                // that locks the same object. v is nulled before f runs, so a pending value is
                // handed over at most once.
                synchronized(provider.u) {
                    provider.w = null
                    val r = provider.v
                    if (r != null) {
                        provider.v = null
                        provider.f(r)
                    }
                }
            }
            1 -> {
                val executor = target as VisibilityHandler
                synchronized(executor) {
                    // The loop iterates over a copy of the keys, so callbacks may change the
                    // registry while it runs. Entries added during the loop wait for the next
                    // pass, and any key that is not a Runnable throws.
                    for (r in ArrayList(executor.callbacks.keys)) {
                        (r as Runnable).run()
                    }
                    // Reschedule while callbacks remain registered
                    if (executor.callbacks.isNotEmpty()) {
                        VisibilityHandler.handler.postDelayed(executor.runnable, executor.delay)
                    }
                }
            }
            2 -> {
                val activity = target as VideoCourseActivity
                activity.needDialogShown = false
            }
            3 -> {
                val response = target as r_2
                try {
                    response.g()
                } finally {
                    // b runs even when g throws, and the exception still propagates afterwards.
                    response.b()
                }
            }
            4 -> {
                val listener = target as Listener
                // Nothing happens while container is null. views is rebuilt from the container's
                // current children on every run.
                val container = listener.container ?: return
                listener.views.clear()
                val count = container.childCount
                for (i in 0 until count) {
                    listener.views.add(container[i])
                }
                val animators = ArrayList<Animator>()
                for ((index, itemObj) in listener.views.withIndex()) {
                    val item = itemObj as View
                    val bgView = item.findViewById<View>(R.id.view_bg)
                    val viewActionHead = item.findViewById<View>(R.id.view_action_head)
                    val viewActionEnd = item.findViewById<View>(R.id.view_action_end)
                    // The start angle is -270 in right-to-left layouts and -90 otherwise, and both
                    // the head and end views are preset to it.
                    val endY = (-270f).takeIf { ContextGuard.isRtl("", "", item.context, item.context) } ?: -90f
                    viewActionHead.setRotationY(endY)
                    viewActionEnd.setRotationY(endY)
                    // The camera distance scales with screen density, for example 48000 at density
                    // 3.
                    val density = item.context.resources.displayMetrics.density * 16000
                    bgView.cameraDistance = density
                    viewActionHead.cameraDistance = density
                    viewActionEnd.cameraDistance = density
                    // The three animators use a property named by NetUtils.decodeString. The
                    // background goes 0 to 90 with acceleration, the head goes from the start
                    // angle up by 90 with deceleration, and the end view goes -90 to 0 after 500
                    // ms, so it begins as the first two finish.
                    val animatorHead = ObjectAnimator.ofFloat(bgView, NetUtils.decodeString("", ""), 0f, 90f)
                    animatorHead.duration = 500L
                    animatorHead.interpolator = AccelerateInterpolator()
                    val animatorHead2 = ObjectAnimator.ofFloat(viewActionHead, NetUtils.decodeString("", ""), endY, endY + 90f)
                    animatorHead2.duration = 500L
                    animatorHead2.interpolator = DecelerateInterpolator()
                    animatorHead.addListener(ViewSwapAnimatorListener(bgView, viewActionHead, viewActionEnd))
                    val animatorEnd = ObjectAnimator.ofFloat(viewActionEnd, NetUtils.decodeString("", ""), -90f, 0f)
                    animatorEnd.duration = 500L
                    animatorEnd.interpolator = DecelerateInterpolator()
                    animatorEnd.startDelay = 500L
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animatorHead, animatorHead2, animatorEnd)
                    // Stagger each item by 200 ms
                    animatorSet.startDelay = ((index + 1) * 200L) + 100L
                    animators.add(animatorSet)
                }
                // If animatorSet is null, the per-item animators are built but never started.
                listener.animatorSet?.addListener(AutoScrollAnimatorListener(listener))
                listener.animatorSet?.playTogether(animators)
                listener.animatorSet?.start()
            }
            5 -> {
                val dialog = target as CoachDialog
                try {
                    val contentView = dialog.getContentView()
                    contentView?.let {
                        val posY = DisplayUtils.getScreenHeightPx(dialog.context)
                        // Moves the content down by the screen height in pixels over 300 ms, and
                        // CoachExitAnimatorEndListener receives the end event. Any Throwable is
                        // printed and run returns normally.
                        it.animate()
                            .translationY(posY.toFloat())
                            .setListener(CoachExitAnimatorEndListener(dialog))
                            .setDuration(300L)
                            .start()
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            6 -> {
                V8_2.A(target as V8_2)
            }
            else -> {
                val fragment = target as IntroFragment
                // Every kind not matched above lands here. Steps are queued only while the
                // fragment is neither detached nor finishing and only if it has a rippleView.
                if (!fragment.isDetachedOrFinishing()) {
                    val rippleView = fragment.rippleView
                    if (rippleView != null) {
                        rippleView.enqueueSteps()
                    }
                }
            }
        }
    }
}
