package app.sheet

import app.logging.BillingListener
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import gdpr.GdprSetup
import kotlin.jvm.internal.Ref

/** The personalised-ads consent of the privacy screen: backs up the settings and asks again. */
class PrivacyDialog(val activity: PrivacyActivity) {
    fun show() {
        val listener = BillingListener()
        listener.ref = Ref.ObjectRef()
        listener.activity = activity
        GdprSetup.initGdprConsent(listener, activity)
    }
}
