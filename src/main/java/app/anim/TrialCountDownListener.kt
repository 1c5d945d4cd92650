/*
 * Handles the trial page's countdown reaching zero. It returns if the fragment is gone; otherwise
 * it asserts a context and compares the config variant.
 */
package app.anim

import app.analytics.AdConfig2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.views.IapCountDownView

class TrialCountDownListener(private val fragment: TrialIapFragment) : IapCountDownView.OnFinishListener {
    override fun onFinish() {
        if (fragment.isFragmentGone()) return
        fragment.context!!
        // the result of this comparison is not used
        AdConfig2.variant == NetUtils.decodeString("", "")
    }
}
