/*
 * Shows a goals guide page: it looks up its text, hint and Lottie views, then, unless the activity
 * is closing, mirrors the animation for right-to-left layouts, plays it and brings the title,
 * subtitle and body in. Each of those three gets a posted FadeRunnable with its own ViewPoint
 * fraction and a fadeSlideIn animation with a growing duration, so they arrive one after another.
 * No state is saved, so onPageHidden is empty.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import app.strings.StringCodec
import com.airbnb.lottie.LottieAnimationView
import app.core.LayoutUtils
import app.ui.exercise.GuideBaseActivity
import app.ui.exercise.ViewPoint
import app.anim.InterpolatorFactory
import app.locale.LanguageManager
import runnables.FadeRunnable

class GuideGoalsActivity : GuideBaseActivity() {
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var subtitleView2: TextView? = null
    @JvmField
    var bodyView: TextView? = null
    @JvmField
    var hintView1: TextView? = null
    @JvmField
    var hintView2: TextView? = null
    @JvmField
    var hintView3: TextView? = null
    @JvmField
    var animationView: LottieAnimationView? = null

    companion object {
        @JvmStatic
        fun fadeSlideIn(activity: GuideGoalsActivity, view: View, duration: Long) {
            // Two animators are played together: the first property runs from 50 to 0, the second
            // from 0 to 1.
            val translate = ObjectAnimator.ofFloat(view, StringCodec.decode("", ""), 50f, 0f)
            val fade = ObjectAnimator.ofFloat(view, StringCodec.decode("", ""), 0f, 1f)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translate, fade)
            animatorSet.setDuration(duration)
            // The 600 ms delay is the same for every call, so only the duration staggers the
            // views: 60, 140 and 220 ms end at 660, 740 and 820 ms.
            animatorSet.setStartDelay(600L)
            animatorSet.setInterpolator(InterpolatorFactory.cubicBezier(0.39f, 0.0f, 0.22f, 1.0f))
            animatorSet.start()
        }
    }

    override fun initViews() {
        super.initViews()

        titleView = findViewById<TextView>(0x7f0a0c94)
        subtitleView2 = findViewById<TextView>(0x7f0a0bfa)
        bodyView = findViewById<TextView>(0x7f0a0b7c)
        val subtitleView1 = findViewById<TextView>(0x7f0a0b98)
        animationView = findViewById<LottieAnimationView>(0x7f0a06ca)
        hintView1 = findViewById<TextView>(0x7f0a0b56)
        hintView3 = findViewById<TextView>(0x7f0a0b5a)
        hintView2 = findViewById<TextView>(0x7f0a0b5c)
        // Returns before any animation or hint text is set if the activity is already closing.
        if (isFinishingOrDestroyed()) {
            return
        }

        val languageState = LanguageManager.languageState
        LayoutUtils.flipViewForRtl(animationView)
        animationView?.let { animView ->
            animView.setVisibility(0)
            animView.setAnimation(StringCodec.decode("", ""))
            animView.playAnimation()

            // Fractions pair with views in this order; a missing view is skipped here, but the
            // calls below require all three.
            val offsets = listOf(
                Pair(titleView, ViewPoint(0.347f)),
                Pair(subtitleView2, ViewPoint(0.44f)),
                Pair(bodyView, ViewPoint(0.65f))
            )
            for (pair in offsets) {
                val view = pair.first
                val offset = pair.second
                if (view != null) {
                    view.post(FadeRunnable(this, view, offset, 1))
                }
            }

            fadeSlideIn(this, titleView!!, 60L)
            fadeSlideIn(this, subtitleView2!!, 140L)
            fadeSlideIn(this, bodyView!!, 220L)
        }

        // Hints are filled outside the let block, so they are set even when the animation view is
        // absent.
        hintView1?.setText(getString(0x7f1405c7, StringCodec.decode("", "")))
        hintView2?.setText(getString(0x7f1405c7, StringCodec.decode("", "")))
        hintView3?.setText(getString(0x7f1405c7, StringCodec.decode("", "")))
    }

    override fun getContentLayoutId(): Int {
        return 0x7f0d0041
    }

    override fun getTitleText(): String {
        return getString(0x7f140368)
    }

    override fun onPageHidden() {
    }
}
