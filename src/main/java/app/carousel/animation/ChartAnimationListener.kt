/*
 * Shows four chart labels on a schedule driven by a ValueAnimator's progress, one update at a
 * time. Each update compares the animated fraction with windows written as a numerator over 3750.
 * A label starts its view animation when the first frame lands inside its window. The once-only
 * flags (labelThreeShown, labelOneShown, labelOneFaded, labelTwoShown) live on the
 * GeneChartConstraintLayout. This listener sets them but never clears them, so each step runs at
 * most once per layout. A step runs only if some frame reports a fraction inside its window, and
 * fractions between windows do nothing.
 */
package app.carousel.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.views.GeneChartConstraintLayout

class ChartAnimationListener(private val chartLayout: GeneChartConstraintLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Exactly 0 has no once-only flag, so labelFour's fade-in restarts on every update that
        // reports a fraction of 0.
        if (animation.getAnimatedFraction() == 0.0f) {
            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 360L
            this.chartLayout.labelFour?.startAnimation(anim)
            this.chartLayout.labelFour?.setVisibility(View.VISIBLE)
        } else if (animation.getAnimatedFraction() <= 480.0f / 3750.0f && animation.getAnimatedFraction() >= 120.0f / 3750.0f) {
            if (!this.chartLayout.labelThreeShown) {
                val anim =
                    TranslateAnimation(DisplayUtils.getScreenWidth(this.chartLayout.context) / 375.0f * 30, 0.0f, 0.0f, 0.0f)
                anim.duration = 360L
                this.chartLayout.labelThree?.startAnimation(anim)
                this.chartLayout.labelThree?.setVisibility(View.VISIBLE)
                this.chartLayout.labelThreeShown = true
            }
        } else if (animation.getAnimatedFraction() <= 2200.0f / 3750.0f && animation.getAnimatedFraction() >= 1560.0f / 3750.0f) {
            if (!this.chartLayout.labelOneShown) {
                val anim = AnimationSet(this.chartLayout.getContext(), null)
                // The label rises from 43 px below its resting position while fading in, over 640
                // ms with deceleration.
                anim.addAnimation(
                    TranslateAnimation(
                        0.0f,
                        0.0f,
                        43.0f,
                        0.0f
                    )
                )
                anim.addAnimation(
                    AlphaAnimation(
                        0.0f,
                        1.0f
                    ).apply {
                        // fillAfter is set only on the alpha child, not on the whole set.
                        fillAfter = true
                    }
                )
                anim.duration = 640L
                anim.interpolator = DecelerateInterpolator()
                anim.setAnimationListener(LabelAnimationListener())
                this.chartLayout.labelOne?.startAnimation(anim)
                this.chartLayout.labelOne?.setVisibility(View.VISIBLE)
                this.chartLayout.labelOneShown = true
            }
        } else if (animation.getAnimatedFraction() <= 2880.0f / 3750.0f && animation.getAnimatedFraction() >= 2480.0f / 3750.0f) {
            if (!this.chartLayout.labelOneFaded) {
                // Any running view animation on labelOne is cleared first, before the property
                // animator takes its alpha from 1 down to 0.4 over 400 ms.
                this.chartLayout.labelOne?.clearAnimation()
                val alph = ObjectAnimator.ofFloat(this.chartLayout.labelOne, View.ALPHA, 1f, 0.4f)
                alph.duration = 400L
                alph.start()
                this.chartLayout.labelOneFaded = true
            }
        } else if (animation.getAnimatedFraction() <= 3480.0f / 3750.0f && animation.getAnimatedFraction() >= 3120.0f / 3750.0f) {
            if (!this.chartLayout.labelTwoShown) {

                // labelTwo fades in while shrinking from 1.5x to its normal size around its own
                // centre.
                val anim =
                    AnimationSet(this.chartLayout.context, null).apply {
                        addAnimation(AlphaAnimation(0.0f, 1f))
                        addAnimation(
                            ScaleAnimation(
                                1.5f,
                                1f,
                                1.5f,
                                1f,
                                ScaleAnimation.RELATIVE_TO_SELF,
                                0.5f,
                                ScaleAnimation.RELATIVE_TO_SELF,
                                0.5f
                            )
                        )

                        duration = 360L
                    }

                // Unlike the other branches, the label is made visible before its animation
                // starts.
                this.chartLayout.labelTwo?.visibility = View.VISIBLE
                this.chartLayout.labelTwo?.startAnimation(anim)
                this.chartLayout.labelTwoShown = true
            }
        }
    }
}
