/*
 * Performs one of several layout or callback steps chosen by an integer kind. The target, view and
 * data are cast to whatever that kind expects. Kind 0 sets a view's bottom margin as a fraction of
 * the animation view's height. The last kind turns two shared coordinate references into a label's
 * start and top margins.
 */
package app.ui4

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.exercise.ViewPoint
import com.inmobi.media.ze_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideTakePhotoActivity
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class LayoutTaskRunnable(
    val target: Any,
    val view: Any?,
    val data: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val b = target as GuideTakePhotoActivity
                if (b.takePhotoAnimation != null) {
                    val totalHeight = b.takePhotoAnimation!!.height
                    val v = view as View
                    val lp = v.layoutParams
                    val clp = if (lp is ConstraintLayout.LayoutParams) lp else null
                    clp?.let {
                        val yPoint = data as ViewPoint
                        // With an animation height of 1200 and a y of 0.25, the bottom margin is
                        // 300 px.
                        val bottomMargin = (totalHeight * yPoint.y).toInt()
                        it.setMargins(0, 0, 0, bottomMargin)
                        v.layoutParams = it
                    }
                }
            }
            1 -> (target as com.google.firebase.storage.u_2).e.a(view, data as com.google.firebase.storage.r_2.a_2?)
            2 -> ze_2.b(target as InMobiUnifiedIdInterface, view as JSONObject?, data as Error?)
            else -> {
                val b = target as Ref.IntRef
                // The shared references change in place to center the label horizontally and lift
                // it by its height. For example, x 400 with width 120 gives start 340, and y 500
                // with height 60 gives top 440. Running this again subtracts again.
                b.element -= (view as TextView).width / 2
                (data as Ref.IntRef).element -= view.height
                val p = view.layoutParams as ConstraintLayout.LayoutParams
                p.setMarginStart(b.element)
                p.topMargin = data.element
                view.layoutParams = p
            }
        }
    }
}
