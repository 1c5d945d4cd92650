package premium

import face.yoga.exercise.massage.skincare.views.IapCountDownView

/** The end of the offer's countdown on the premium page: the regular price is shown. */
class CountDownObserver(private val fragment: PremiumFragment) : IapCountDownView.OnFinishListener {
    override fun onFinish() {
        if (fragment.isAdded) {
            fragment.showRegularState()
        }
    }
}
