/*
 * Runs one of nine UI actions, chosen by the integer task id given at construction, against a
 * single untyped target. Each branch casts that target to the class it expects, so the id and the
 * target's type must match when the runnable is built, or run() throws ClassCastException. Ids 0
 * to 7 each have their own branch, and any other id falls to the last branch, which treats the
 * target as a PaySuccessFragment. The instance keeps no state beyond the target and id, so posting
 * it more than once repeats the same action.
 */
package app.tasks2

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.anim.BasePlanFragment
import app.core.LayoutUtils
import app.core.UrlUtils
import app.iap.discount.PaySuccessFragment
import app.audio2.AudioFileUtil
import app.log2.ExerciseLists
import app.calendar.WorkoutCardHolder
import math.MathUtil
import com.inmobi.media.K0_2
import com.inmobi.media.S0_2
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusOnGoalActivity
import face.yoga.exercise.massage.skincare.dialog.RecommendDialog
import app.concurrent.Tasks2
import app.strings.NetUtils
import timeformat.TimeUtil

class UiTaskRunnable ( private val target: Any,
                         private val taskId: Int ) : Runnable{

    override fun run() {
        // Each branch works only on the target it casts, and no branch shares results with
        // another.
        when(taskId){
            0 -> {
                // Task 0 fails the pending callback state with a fixed exception rather than
                // completing it with a value.
                val exception =
                        Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (target as Tasks2.FutureCallbackState<*>).fail(exception)
            }
            1 -> {
                val brandSearchActivity: BrandSearchActivity = target as BrandSearchActivity
                // Focus is requested before the keyboard is asked for, because the input method
                // shows for the focused view. A null searchInput skips the focus call, but the
                // showSoftInput call below still runs.
                brandSearchActivity.searchInput?.requestFocus()
                // The cast on the next line requires the decoded service name to resolve to an
                // InputMethodManager; flag 1 is SHOW_IMPLICIT.
                val systemService = brandSearchActivity.getSystemService(NetUtils.decodeString("", ""))
                (systemService as InputMethodManager).showSoftInput(brandSearchActivity.searchInput, 1)
            }
            2 -> {
                val mainActivity = target as MainActivity
                val guideMaskView = mainActivity.guideMaskView
                // A null guideMaskView leaves the activity unchanged.
                guideMaskView?.visibility = View.GONE
            }
            3 -> {
                val guideFocusOnGoalActivity = target as GuideFocusOnGoalActivity
                val lottieAnimationView = guideFocusOnGoalActivity.leftAnimation
                // The same steps run for leftAnimation and then for animation: load the decoded
                // asset, then play it only if the view exists and is not already animating, so a
                // running animation is not restarted.
                lottieAnimationView?.setAnimation(NetUtils.decodeString("", ""))
                val lottieAnimationView2 = guideFocusOnGoalActivity.leftAnimation
                if (!(lottieAnimationView2 != null && lottieAnimationView2.isAnimating)) {
                    val lottieAnimationView3 = guideFocusOnGoalActivity.leftAnimation
                    lottieAnimationView3?.playAnimation()
                }
                val lottieAnimationView4 = guideFocusOnGoalActivity.animation
                lottieAnimationView4?.setAnimation(NetUtils.decodeString("", ""))
                val lottieAnimationView5 = guideFocusOnGoalActivity.animation
                if (!(lottieAnimationView5 != null && lottieAnimationView5.isAnimating)) {
                    val lottieAnimationView6 = guideFocusOnGoalActivity.animation
                    lottieAnimationView6?.playAnimation()
                }
            }

            4 -> {
                val workoutCardHolder = target as WorkoutCardHolder
                // A released holder gets no image at all.
                if (!workoutCardHolder.released) {
                    // Workouts whose id is in groupTenIds take a bundled drawable chosen by id:
                    // 1914 to 1917 map to four resources in order, so 1915 gives 2131231527, and
                    // any other id in the group passes 0.
                    if (ExerciseLists.groupTenIds.contains(workoutCardHolder.workout?.id)) {
                        workoutCardHolder.coverView!!.setImageResId(when (workoutCardHolder.workout?.id) {
                            1914L -> {
                                2131231526
                            }
                            1915L -> {
                                2131231527
                            }
                            1916L -> {
                                2131231528
                            }
                            1917L -> {
                                2131231529
                            }
                            else -> {
                                0
                            }
                        })

                    } else if (!TextUtils.isEmpty(workoutCardHolder.workout?.modImage)) {
                        workoutCardHolder.coverView!!.setImage(
                                UrlUtils.extractFileName(workoutCardHolder.workout?.thumbnail))
                    }
                }
            }

            5 -> {
                val recommendDialog = target as RecommendDialog
                // With no workout the dialog is left as it is.
                val workout = recommendDialog.workout
                if (workout != null) {
                    val name: String?
                    if (workout.id == 1297L) {
                        recommendDialog.coverImage?.setImageResource(2131231907)
                        recommendDialog.coverView?.visibility = View.GONE
                        recommendDialog.coverImage?.visibility = View.VISIBLE
                        LayoutUtils.flipViewForRtl(recommendDialog.coverImage)
                    } else {
                        recommendDialog.coverView?.setImage(
                                UrlUtils.extractFileName(
                                        recommendDialog.workout?.coverImage))
                        recommendDialog.coverImage?.visibility = View.GONE
                        recommendDialog.coverView?.visibility = View.VISIBLE
                        LayoutUtils.flipViewForRtl(recommendDialog.coverView)
                    }
                    // The radius is set on coverView in both branches, even when that view has
                    // just been hidden.
                    recommendDialog.coverView?.setRadius( recommendDialog.context.resources.getDimension(2131165735))
                    // A null workout name leaves an empty title.
                    recommendDialog.titleView?.text = recommendDialog.workout?.name ?: ""

                    // times is divided by 60 before rounding, so times = 450 gives 7.5 before
                    // MathUtil.roundValue. Zero or negative times give 0.
                    val minutes = if (recommendDialog.workout!!.times > 0) recommendDialog.workout!!.times / 60.0f else 0.0f
                    name = TimeUtil.formatTime(MathUtil.roundValue(minutes))
                    // The formatted time fills the single placeholder of the subtitle string
                    // resource.
                    recommendDialog.subtitleView?.text = String.format(recommendDialog.activity.getString(2132018814), name)
                }
            }
            6 -> {
                K0_2.a(target as S0_2)
            }
            7 -> {
                val basePlanFragment = target as BasePlanFragment
                // The fragment animates its own content and ripple views.
                basePlanFragment.showWithAnimation(basePlanFragment.contentView, basePlanFragment.rippleView)
            }
            else -> {
                val defaultValue: Int= PaySuccessFragment.NO_VALUE
                val fragment=target as PaySuccessFragment
                if (AudioFileUtil.isFragmentAlive(fragment, true))
                    return
                // binding is asserted non-null here, so a fragment whose binding is already
                // cleared throws. The title is given 200 and the subtitle 300.
                PaySuccessFragment.fadeIn(fragment.binding!!.title, 200)
                PaySuccessFragment.fadeIn(fragment.binding!!.subtitle, 300)
            }
        }
    }

}
