/*
 * Shows the analysis result in stages. It shows the image, waits 50 ms, then fades and slides the
 * text in over 400 ms, suspending until the animation's listener resumes it. It then waits another
 * 1550 ms. After each delay it stops early when fragment.isDetachedOrFinishing() is true, so later
 * steps don't touch views of a torn-down screen.
 */
package app.guide3

import android.view.View
import app.ui4.AnimationEndListener
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.suspendCoroutine

internal class GuideAnimResultCoroutine(
    private val fragment: GuideAnalysisAnimFragment
) {
    suspend operator fun invoke() {
        val analysisImage = fragment.analysisImage
        analysisImage?.visibility = View.VISIBLE
        delay(50)
        // Delay resumes later, so the fragment may have gone away in the meantime.
        if (fragment.isDetachedOrFinishing()) {
            return
        }
        val analysisText = fragment.analysisText
        if (analysisText != null) {
            // Cancels any animation still running on the text so the new set starts from its first
            // frame.
            analysisText.clearAnimation()
            analysisText.visibility = View.VISIBLE
            // Creates an alpha animation and a translate animation
            val alphaAnim = AlphaAnimation(0F, 1F)
            // Moves from 400 px below its laid-out position up to it, while the alpha goes from 0
            // to 1.
            val translateAnim = TranslateAnimation(0F, 0F, 400F, 0F)
            val animSet = AnimationSet(fragment.getContext(), null)
            // Adds the animations to the set
            animSet.addAnimation(alphaAnim)
            animSet.addAnimation(translateAnim)
            animSet.duration = 400L
            // Suspends until the continuation given to AnimationEndListener is resumed, so the
            // 1550 ms wait below starts only once the text animation ends.
            suspendCoroutine<String> { continuation ->
                // Sets the animation listener
                animSet.setAnimationListener(AnimationEndListener(continuation))
                // Starts the animation
                analysisText.startAnimation(animSet)
            }
        }
        // Holds the finished result on screen; with the earlier steps, that is about 2 s in total.
        delay(1550)
        if (fragment.isDetachedOrFinishing()) {
            return
        }
        // Checks if the fragment's activity is a GuideActivity
        if (fragment.getActivity() is GuideActivity) {
            val guideActivity = fragment.getActivity() as GuideActivity
            val pageGotoHoldCoroutine = fragment.getActivity() as GuideActivity
        }
    }
}
