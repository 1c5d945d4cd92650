/*
 * Runs one of nine UI actions chosen by kind, casting target to the view, activity, dialog or
 * fragment that action needs. Several branches first check that their target is still usable, such
 * as a live activity, non-null views or an available fragment, and otherwise do nothing. The
 * animation branches build a repeating slide on a VipBannerView and an upward entry slide for
 * CoachDialog content.
 */
package app.tasks

import android.animation.ValueAnimator
import android.view.View
import app.anim.OfferFragment
import app.core.DisplayUtils
import app.dialog.CoachAnimatorEndListener
import app.utils.FragmentChecks as FragmentUtils
import app.music2.ErrorToaster
import app.ui.promo.SlideAnimationListener
import app.ui.promo.VipBannerView
import app.analytics.DelayedRunnable
import app.actionui.ReadyFragment as ExerciseTimerFragment
import app.ui8.FaceScanFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import face.yoga.exercise.massage.skincare.views.GradientTextView

class ViewActionTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as PreviewTask).update()
            }
            1 -> { // SelectDateActivity finish
                val activity = target as SelectDateActivity
                // A finishing or destroyed activity is left untouched. Otherwise the dim view is
                // hidden and the activity closes with no enter animation and R.anim.out_bottom as
                // the exit animation.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val view = activity.dimBackground
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                    activity.finish()
                    activity.overridePendingTransition(0, R.anim.out_bottom)
                }
            }
            2 -> {
                (target as CallbackHost.Callback).execute()
            }
            3 -> { // slide the icon across the banner, repeating forever
                val banner = target as VipBannerView
                val icon = banner.iconView
                if (icon != null) {
                    val parent = banner.trackView
                    if (parent != null) {
                        val iconWidth = icon.width
                        val trackWidth = parent.width
                        // The range runs from one icon width before the track to one icon width
                        // past it. For example, a 40 px icon on a 300 px track gives -40 to 340.
                        // Both widths are read at this moment, so before layout they are 0 and the
                        // range collapses to 0..0.
                        banner.slideAnimator = ValueAnimator.ofFloat(-iconWidth.toFloat(), iconWidth.toFloat() + trackWidth)
                        val animator = banner.slideAnimator
                        animator?.addUpdateListener(SlideAnimationListener(banner))
                        val valAnimator = banner.slideAnimator
                        valAnimator?.duration = 2000L
                        val valAnimator2 = banner.slideAnimator
                        valAnimator2?.repeatCount = ValueAnimator.INFINITE
                        val valAnimator3 = banner.slideAnimator
                        valAnimator3?.repeatMode = ValueAnimator.RESTART
                        val valAnimator4 = banner.slideAnimator
                        valAnimator4?.start()
                    }
                }
            }
            4 -> {
                val view = target as GradientTextView
                view.requestLayout()
                // The relayout is requested first, then DelayedRunnable is posted to run on the
                // view 100 ms later.
                val runnable = DelayedRunnable(view, 7)
                view.postDelayed(runnable, 100L)
            }
            5 -> { // slide the CoachDialog content up from the screen bottom
                val dialog = target as CoachDialog
                if (dialog.getContentView() != null && dialog.host != null) {
                    val posY = DisplayUtils.getScreenHeightPx(dialog.context)
                    val contentView = dialog.getContentView()!!
                    // Setting y to the screen height places the content below the screen. Because
                    // y is top plus translationY, animating translationY to 0 returns the content
                    // to its laid-out position.
                    contentView.y = posY.toFloat()
                    val contentView2 = dialog.getContentView()!!
                    contentView2.visibility = View.VISIBLE
                    val animator = dialog.getContentView()!!.animate()
                    animator.translationY(0f)
                        .setDuration(300L)
                        .setListener(CoachAnimatorEndListener(dialog))
                        .start()
                }
            }
            6 -> {
                val toaster = ErrorToaster()
                val fragment = target as FaceScanFragment
                val ctx = fragment.context
                val msg = fragment.getString(R.string.ai_scan_no_face_detected)
                // The fragment's context is null if the fragment is detached, and it is passed to
                // the toaster as-is.
                toaster.show(ctx, msg, 0, 17)
            }
            7 -> {
                val fragment = target as ExerciseTimerFragment
                // readyTime is reset to maxReadyTime first, so startAction sees the full ready
                // time.
                fragment.readyTime = fragment.maxReadyTime
                fragment.startAction()
            }
            else -> {
                val fragment = target as OfferFragment
                // Every kind not matched above lands here. binding is asserted non-null only after
                // isFragmentUnavailable returns false.
                if (!FragmentUtils.isFragmentUnavailable(fragment, true)) {
                    val binding = fragment.binding!!
                    binding.rippleView.enqueueSteps()
                }
            }
        }
    }
}
