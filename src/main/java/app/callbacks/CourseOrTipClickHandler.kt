/*
 * Throttled click handler that branches on kind and casts target to match. Kind 0 sends a
 * CourseActivity back. Kind 1 logs an event, then replaces a TipCosmeticAddActivity with
 * CosmeticInputActivity, passing along its barcode, its optional cosmetic and a count. Any other
 * value resets a FeedbackCosmeticDialog's selection to 0.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.view.View
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.TipCosmeticAddActivity
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog

class CourseOrTipClickHandler(private val target: Any, private val kind: Int) :
    ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (kind) {

            0 -> (target as CourseActivity).handleBack()

            1 -> {
                val event = NetUtils.decode("", "")
                val activity = target as TipCosmeticAddActivity
                EventLogger.logEvent(activity, event, TipCosmeticAddActivity.buildTrackingKey())
                // barcode must be set before this click, because the !! throws if it is null;
                // cosmetic may be null, and then EXTRA_BASIC_VO is simply left out.
                val category = activity.barcode!!
                val basicVo = activity.cosmetic
                val categoryIndex = activity.faceWashDialogShowCount
                val intent = Intent(activity, CosmeticInputActivity::class.java)
                if (basicVo != null) {
                    intent.putExtra(CosmeticInputActivity.EXTRA_BASIC_VO, basicVo)
                }
                intent.putExtra(CosmeticInputActivity.EXTRA_BARCODE, category)
                // The value of faceWashDialogShowCount is sent under EXTRA_SOURCE.
                intent.putExtra(CosmeticInputActivity.EXTRA_SOURCE, categoryIndex)
                activity.startActivity(intent)
                // On API 35 and above the transition animation is turned off; the activity then
                // finishes, so the back stack goes straight from the input screen to whatever was
                // below this one.
                if (Build.VERSION.SDK_INT >= 35) {
                    activity.overridePendingTransition(0, 0)
                }
                activity.finish()
            }

            else -> FeedbackCosmeticDialog.updateSelection(target as FeedbackCosmeticDialog, 0)
        }
    }

}
