/*
 * Runs one deferred action picked by type, casting the untyped target to whatever that branch
 * needs. Type 0 slides a CosmeticIngredientV2Dialog's root view down by the screen height over 300
 * ms with CosmeticIngredientAnimListener attached. Type 1 passes a JSONObject to Ya_2.b, type 2
 * performs a PendingTask, and type 3 requests layout on a FeedbackActivity's RecyclerView. Any
 * other type may fade in a PaySuccessFragment's content over 900 ms.
 */
package app.dialog

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.iap.discount.PaySuccessFragment
import app.util.isFragmentAlive
import app.work.PendingTask
import com.inmobi.media.Ya_2
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog
import org.json.JSONObject

class DeferredActionRunnable(
    val target: Any,
    val type: Int
) : Runnable {
    override fun run() {
        // Each branch casts with as, so a target of the wrong class throws ClassCastException.
        when (type) {
            0 -> {
                val dialog = target as CosmeticIngredientV2Dialog
                val shouldFade = CosmeticIngredientV2Dialog.DEFAULT_FLAG
                try {
                    dialog.rootView?.animate()
                        ?.translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                        ?.setListener(CosmeticIngredientAnimListener(dialog))
                        ?.setDuration(300L)
                        ?.start()
                    return
                } catch (e: Throwable) {
                    // Failures while starting the slide are printed, not rethrown.
                    e.printStackTrace()
                    return
                }
            }

            1 -> {
                Ya_2.b(this.target as JSONObject)
                return
            }

            2 -> {
                (target as PendingTask).perform()
                return
            }

            3 -> {
                val feedbackCompanion = FeedbackActivity.p
                ((this.target as FeedbackActivity).g.value as RecyclerView).requestLayout()
                return
            }

            else -> {
                val noValue = PaySuccessFragment.NO_VALUE
                val paySuccess = target as PaySuccessFragment
                if (!isFragmentAlive(paySuccess, true)) {
                    PaySuccessFragment.fadeIn(
                        paySuccess.binding.contentLayer,
                        900L
                    )
                }
            }
        }
    }
}
