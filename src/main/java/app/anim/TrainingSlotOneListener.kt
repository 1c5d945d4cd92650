package app.anim

import face.yoga.exercise.massage.skincare.views.IapCountDownV2View

/** The end of the offer countdown: as on the other plan pages (PayCountDownListener), the page stays as it is. */
class TrainingSlotOneListener(private val fragment: OfferFragment) : IapCountDownV2View.OnFinishListener {
    override fun onFinish() {
        if (!fragment.isAdded || fragment.context == null) return
    }
}
