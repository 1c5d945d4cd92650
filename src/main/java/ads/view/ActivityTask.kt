/*
 * Runs one of several UI jobs, chosen by an integer type code, and casts `target` to the class
 * that code expects. A target of the wrong class for its code throws ClassCastException at the
 * cast. Code 0 sends a PendingBatch to the background executor as a ViewUpdateTask with code 0.
 * Code 1 builds and starts the CourseLoadingActivity enter animation, and code 2 steps the
 * UnLockBoostActivity pager. Code 3 resizes a guide root view, code 4 sizes and shows an
 * onboarding photo holder, and every other code lets PlanGeneratingActivity cancel back.
 */
package ads.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import app.callbacks.LoadingAnimatorListener
import app.core.DisplayUtils
import app.generating.PlanGeneratingFragment
import app.ui8.OnboardingFragment
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinIncludeActivity
import kotlin.math.ceil
import kotlin.math.max

/**
 * Keeps no state between runs, so all the work depends on `target` and `type`.
 */
class ActivityTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val batch = target as PendingBatch
                // Only moves the flush onto the background executor; ViewUpdateTask code 0 swaps
                // out the pending events and reports them.
                TaskExecutors.background.execute(ViewUpdateTask(batch, 0))
            }

            1 -> {
                val activity = target as CourseLoadingActivity
                // If the binding is null, nothing is animated and no enter animator is set.
                val views = activity.binding ?: return
                val background = views.backgroundView
                val imageView = views.coverImage
                val title = views.titleView
                val subtitle = views.subtitleView
                val interpolator = PathInterpolator(0.37f, 0f, 0.34f, 1f)

                // Both text views start 50px lower and fully transparent; the enter animators for
                // the texts run from this state.
                title.translationY = 50f
                title.alpha = 0f
                subtitle.translationY = 50f
                subtitle.alpha = 0f

                val contentView = views.contentView
                // Uses the laid-out content height, or the real screen height while the content
                // height is still 0.
                val screenHeight = contentView.height.toFloat().takeIf { it > 0f }
                    ?: DisplayUtils.getRealHeightPx(AppContextHolder.getContext()).toFloat()
                var imageHeight = imageView.height
                var imageWidth = imageView.width
                // If the image is not laid out yet, its width is the screen width minus two of a
                // dimension and its height is 1.1061947 times that width, e.g. 1080 - 2*40 = 1000
                // wide and 1106 high.
                if (imageHeight <= 0 || imageWidth <= 0) {
                    // 尚未布局时按屏幕宽度估算图片尺寸
                    val managedWidth = DisplayUtils.getRealWidthPx(activity) -
                            activity.resources.getDimension(2131165808) * 2
                    imageWidth = managedWidth.toInt()
                    imageHeight = (imageWidth * 1.1061947f).toInt()
                }

                // This is null if the estimate is still not positive, for example when the
                // dimension exceeds half the screen width.
                val scaleAnimator = if (imageHeight > 0 && imageWidth > 0) {
                    val requiredScaleY = screenHeight / imageHeight
                    val requiredScaleX =
                        DisplayUtils.getRealWidthPx(AppContextHolder.getContext()).toFloat() / imageWidth
                    // Each ratio is rounded up and the larger one is used, so the image covers
                    // both axes with a whole-number factor, e.g. 2340/1106 = 2.12 gives 3 and
                    // 1080/1000 = 1.08 gives 2, so the factor is 3.
                    val finalScale = max(ceil(requiredScaleY), ceil(requiredScaleX))
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(imageView, View.SCALE_X, finalScale),
                            ObjectAnimator.ofFloat(imageView, View.SCALE_Y, finalScale)
                        )
                        duration = 720
                        this.interpolator = interpolator
                    }
                } else null

                val titleTextAnim =
                    CourseLoadingActivity.playEnterAnimation(title, interpolator, 200)
                val subtitleTextAnim =
                    CourseLoadingActivity.playEnterAnimation(subtitle, interpolator, 380)

                val textAnim = AnimatorSet().apply {
                    playTogether(titleTextAnim, subtitleTextAnim)
                }

                // listOfNotNull drops a null scale animator, so the text animation still runs on
                // its own.
                val timeOffsetAnimators = listOfNotNull(
                    scaleAnimator,
                    textAnim
                )
                // The background fade starts outside the set, with the same 720ms length and curve
                // as the image scale.
                background.animate()
                    .alpha(1f)
                    .setInterpolator(interpolator)
                    .setDuration(720)
                    .start()

                val topImageUp = AnimatorSet().apply {
                    playTogether(timeOffsetAnimators)
                }
                // The set is stored on the activity before it starts, and the listener is attached
                // before start() so it sees the whole run.
                activity.enterAnimator = topImageUp
                topImageUp.addListener(LoadingAnimatorListener(activity))
                activity.enterAnimator?.start()
            }

            2 -> {
                val activity = target as UnLockBoostActivity

                // 检查 Activity 是否已销毁
                if (activity.isFinishing || activity.isDestroyed) return

                // 位置为 1 时后退，为 0 时前进
                val position = activity.unlockMode
                // Bounces the position: at 1 the direction turns backward and at 0 it turns
                // forward. Other positions keep the last direction. From 0 the runs give 1, 0, 1,
                // and so on.
                if (position == 1) {
                    activity.movingForward = false
                } else if (position == 0) {
                    activity.movingForward = true
                }
                if (activity.movingForward) {
                    activity.unlockMode = position + 1
                } else {
                    activity.unlockMode = position - 1
                }

                // 更新 ViewPager 页面，使用 unlockMode 作为位置
                activity.viewPager?.currentItem = activity.unlockMode

                // The texts are refreshed after the pager item changes, so they match the new
                // position.
                activity.updateTexts()
            }

            3 -> {
                val activity = target as GuideSkinIncludeActivity
                // Returns without change if the root view is null.
                val rootView = activity.rootView4 ?: return
                val lp = rootView.layoutParams
                if (lp != null) {
                    // The new height is a dimension plus the footer's current height; footerView!!
                    // throws if the footer is null.
                    lp.height =
                        activity.resources.getDimensionPixelOffset(2131165943) + activity.footerView!!.height
                }
                // Assigning the layout params back makes the changed height take effect in the
                // next layout.
                activity.rootView4!!.layoutParams = lp
            }

            4 -> {
                val holder = target as OnboardingFragment.OnboardingAdapter.PhotoViewHolder
                // Sizing reads the item view's current width and height, so it needs a laid-out
                // view; the item is made visible only after fitting.
                holder.fitImageSize(holder.itemView.width, holder.itemView.height)
                holder.itemView.visibility = android.view.View.VISIBLE
            }

            else -> {
                val fragment = target as PlanGeneratingFragment
                // The activity is null when the fragment is detached, and cancelBack is called
                // only when it is a PlanGeneratingActivity.
                val resumeEvaluation = fragment.activity
                if (resumeEvaluation is PlanGeneratingActivity) {
                    PlanGeneratingActivity.cancelBack(resumeEvaluation)
                }
            }
        }
    }
}
