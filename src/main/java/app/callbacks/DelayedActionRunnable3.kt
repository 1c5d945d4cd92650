/*
 * A Runnable whose two payload fields are read according to kind. Kind 0 hides a view on
 * MainActivity, kind 1 hands both objects to a routine in the com.inmobi.media package, and any
 * other kind places a ScanFragment subtitle below the face oval. Branches 0 and 2 check the
 * lifecycle first, so nothing is touched once the activity or fragment is going away.
 */
package app.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.activity.MainActivity
import app.plan.ui.ScanFragment

class DelayedActionRunnable3(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = first as MainActivity
                if (!activity.isDestroyed && !activity.isFinishing) {
                    (second as View).visibility = View.GONE
                }
            }
            1 -> {
                com.inmobi.media.J0_2.a(first as com.inmobi.media.p8_2, second as com.inmobi.media.S0_2)
            }
            else -> {
                // 把副标题放到人脸椭圆框下方，外加偏移量
                val fragment = first as ScanFragment
                if (!fragment.isDetached && !fragment.isRemoving && fragment.context != null) {
                    val lp = fragment.subtitleView?.layoutParams as ConstraintLayout.LayoutParams?
                    val overlayBottom = fragment.faceOverlay?.faceOvalRect?.bottom
                    if (overlayBottom != null && lp != null) {
                        // Example: an oval bottom of 540.5f and an offset of 24 give a topMargin
                        // of 564, because toInt drops the fraction.
                        lp.topMargin = (overlayBottom + (second as kotlin.jvm.internal.Ref.IntRef).element).toInt()
                    }
                    // Reassigning layoutParams is what makes the view pick up the changed margin.
                    fragment.subtitleView?.layoutParams = lp
                }
            }
        }
    }
}
