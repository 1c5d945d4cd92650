/*
 * Dispatches on the integer action to one of nine UI steps, each casting target to the class that
 * step expects. The code and the target type must be paired correctly at construction or the cast
 * throws. Any code outside 0 to 7 falls to the else branch, which treats target as an
 * OfferFragment. UiTaskRunnable queues action 1 on the UI thread after a two-second sleep.
 */
package app.runnables

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.OfferFragment
import app.audio2.AudioFileUtil
import app.callbacks.AnimatorUpdateHandler2
import app.coroutines.CoroutineLauncher
import app.lifecycle.LifecycleScopes
import guide.BaseScanResultFragment
import app.plan.ui.GuideTipFragment
import app.plan.ui.ScanFragment
import app.scanner.ScanController
import app.strings.NetUtils
import app.tasks.ViewActionTask
import app.ui.promo.BannerViewHolder
import app.ui8.GuideUnPayTipLambda
import app.ui8.PlanFragment
import app.actionui.ReadyFragment
import com.inmobi.media.De_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideUsuallyExerciseActivity

class UiActionRunnable(

    /** Object the action acts on; its type depends on [action]. */
    private val target: Any,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (this.action) {
            0 -> {
                val holder = this.target as AnalyzerHolder
                val picker = holder.analyzer.picker
                // Does nothing when the analyzer has no picker.
                if (picker == null) return
                picker.animator.trigger()
                return
            }

            1 -> {
                val defaultValue = DebugAnalysisActivity.DEFAULT_VALUE
                val activity = this.target as DebugAnalysisActivity
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag(NetUtils.decodeString(
                        "",
                        ""
                    ))
                // A ScanFragment found by tag and hosted by this activity has its bottom text
                // margin and height saved into pendingStep and lastStep before the fragment is
                // replaced.
                if (fragment is ScanFragment) {
                    val scanFragment = fragment
                    if (scanFragment.activity is DebugAnalysisActivity) {
                        val layoutParams =
                            scanFragment.bottomTextView?.layoutParams as ConstraintLayout.LayoutParams?
                        if (layoutParams != null) {
                            (scanFragment.activity as DebugAnalysisActivity).pendingStep =
                                layoutParams.bottomMargin
                            (scanFragment.activity as DebugAnalysisActivity).lastStep =
                                layoutParams.height
                        }
                    }
                }

                // Visibility 8 is View.GONE, so the back, hint and skip views leave the layout;
                // each call is skipped when its view is null.
                activity.backButton?.setVisibility(8)
                activity.hintView?.setVisibility(8)
                activity.skipView?.setVisibility(8)
                var tipFragment =
                    activity.supportFragmentManager.findFragmentByTag(NetUtils.decodeString(
                        "",
                        ""
                    ))
                // A GuideTipFragment found by tag is reused after its id, result, bitmap and
                // progress are cleared and its animator cancelled; a found fragment of another
                // type is used unchanged; otherwise a new GuideTipFragment is made.
                if (tipFragment == null) {
                    tipFragment = GuideTipFragment()
                } else if (tipFragment is GuideTipFragment) {
                    // reset a reused fragment before showing it again
                    val guideFragment = tipFragment as BaseScanResultFragment
                    guideFragment.analysisId = null
                    guideFragment.progressAnimator?.cancel()
                    guideFragment.result = null
                    guideFragment.bitmap = null
                    guideFragment.progress = 0
                    guideFragment.updateProgress()
                }

                // Arguments carry an int of 0 and the activity's fallbackValue as a float.
                val bundle = Bundle()
                bundle.putInt(NetUtils.decodeString("", ""), 0)
                bundle.putFloat(
                    NetUtils.decodeString(
                        "",
                        ""
                    ), activity.fallbackValue
                )
                tipFragment!!.setArguments(bundle)
                activity.replaceFragment(
                    tipFragment,
                    NetUtils.decodeString("", "")
                )
                return
            }

            2 -> {
                val launcher = MainActivity.launcher
                val mainActivity = this.target as MainActivity
                // Returns when the activity is closing, the current fragment isn't an attached
                // PlanFragment, AudioFileUtil.isFragmentAlive returns true for it, or it has no
                // pager controller.
                if (mainActivity.isDestroyed || mainActivity.isFinishing) return
                val planFragment =
                    if (mainActivity.currentFragment is PlanFragment) mainActivity.currentFragment as PlanFragment else null
                if (planFragment == null || !planFragment.isAdded || planFragment.activity == null || AudioFileUtil.isFragmentAlive(
                        planFragment, true
                    ) || planFragment.pagerController == null
                ) return
                // The ad manager is reset before the coroutine running GuideUnPayTipLambda is
                // launched with the fragment.
                planFragment.adManager?.reset()
                CoroutineLauncher.launchDefault(
                    LifecycleScopes.scopeOf(
                        planFragment
                    ), null, null, GuideUnPayTipLambda(planFragment, null), 3
                )
                return
            }

            3 -> {
                val activity =
                    this.target as GuideUsuallyExerciseActivity
                if (activity.rootView5 != null) {
                    val layoutParams =
                        activity.rootView5!!.layoutParams
                    if (layoutParams != null) {
                        // Root height becomes footer height plus the half shadow margin, e.g. 120
                        // + 8 = 128 px; footerView must be non-null here.
                        layoutParams.height =
                            activity.footerView!!.height + activity
                                .resources.getDimensionPixelOffset(
                                    R.dimen.input_and_button_height_half_shadow_margin
                                )
                    }

                    activity.rootView5!!.layoutParams = layoutParams
                    return
                }
                return
            }

            4 -> {
                val holder = this.target as BannerViewHolder
                // Animates across a range one logo width past each edge of the view: a logo 100
                // wide and a view 1000 wide give -100 to 1100.
                holder.pulseAnimator = ValueAnimator.ofFloat(
                    -holder.logoView!!.width.toFloat(), holder
                        .view!!.width.toFloat() + holder.logoView!!.width
                )
                holder.pulseAnimator?.addUpdateListener(
                    AnimatorUpdateHandler2(
                        holder,
                        2
                    )
                )
                // Each pass lasts 2000 ms; repeat count -1 is ValueAnimator.INFINITE and mode 1 is
                // RESTART, so it loops from the start until cancelled.
                holder.pulseAnimator?.setDuration(2000L)
                holder.pulseAnimator?.setRepeatCount(-1)
                holder.pulseAnimator?.setRepeatMode(1)
                holder.pulseAnimator?.start()
                return
            }

            5 -> {
                De_2.b(this.target as Context)
                return
            }

            6 -> {
                val scanController = this.target as ScanController
                // Only sets the ready flag; nothing else runs.
                scanController.ready = true
                return
            }

            7 -> {
                val readyFragment =
                    this.target as ReadyFragment
                // readyTime is set to maxReadyTime before startAction, so the action starts with
                // the full ready time.
                readyFragment.readyTime = readyFragment.maxReadyTime
                readyFragment.startAction()
                return
            }

            else -> {
                val offerFragment = this.target as OfferFragment
                // Covers 8 and every other code: schedules ViewActionTask(offerFragment, 8) on the
                // fragment's handler 200 ms later instead of running it now.
                offerFragment.handler.postDelayed(ViewActionTask(offerFragment, 8), 200L)
                return
            }
        }
    }
}
