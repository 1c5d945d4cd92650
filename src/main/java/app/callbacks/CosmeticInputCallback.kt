/*
 * Receives a ScanResult for CosmeticInputActivity and logs an event with a payload the activity
 * builds. It then dismisses the analysis dialog, opens CosmeticDetailActivity for that result with
 * source 3 and finishes the input screen.
 */
package app.callbacks

import analysis.persistence.ScanResult
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.dialog.AnalysisCosmeticDialog

class CosmeticInputCallback(
    private val activity: CosmeticInputActivity,
    private val dialog: AnalysisCosmeticDialog,
) : Function1<ScanResult, Unit> {

    override fun invoke(result: ScanResult) {
        // Returns early for a finishing or destroyed activity, so the dialog is not touched and no
        // new screen is opened.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val payload = activity.buildPayload(11, false)
        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), payload)
        dialog.dismiss()
        CosmeticDetailActivity.start(activity, result, source = 3)
        activity.finish()

    }
}
