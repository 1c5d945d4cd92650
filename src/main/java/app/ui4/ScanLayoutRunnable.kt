/*
 * Runs one of four posted actions picked by kind. Kind 0 lays out the scanning screen around the
 * face oval: the animation view takes the oval's size and top, and the two tip views are placed
 * below and above the oval using the offset passed in extra. Kinds 1 and 2 pass extra to a call on
 * owner, and any other kind reports a disconnect of the CameraDevice in extra to the owner's
 * callback.
 */
package app.ui4

import android.hardware.camera2.CameraDevice
import android.view.View
import androidx.camera.core.impl.h0_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CameraStateCallbacks
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.R1_2
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class ScanLayoutRunnable(
    val kind: Int,
    val owner: Any,
    val extra: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as GuideScanningActivity
                // Layout is skipped for a finishing or destroyed activity.
                if (activity.isFinishing || activity.isDestroyed) return

                // Fit the animation to the face oval
                val faceOvalRect = activity.faceOverlay?.faceOvalRect
                if (faceOvalRect != null) {
                    val layoutParams = activity.animationView?.layoutParams
                    val params = layoutParams as? ConstraintLayout.LayoutParams
                    // Sizes are truncated to Int: an oval of 300.7 by 400.2 gives 300 by 400.
                    params?.width = faceOvalRect.width().toInt()
                    params?.height = faceOvalRect.height().toInt()
                    params?.topMargin = faceOvalRect.top.toInt()
                    activity.animationView?.layoutParams = params
                }

                // Place the lower tip below the face oval
                val bottomParams = activity.bottomTipView?.layoutParams as ConstraintLayout.LayoutParams?
                val ovalBottom = activity.faceOverlay?.faceOvalRect?.bottom
                // In kind 0, extra must be an Int. It is added below the oval for the lower tip
                // and above the oval for the upper tip.
                val offset = extra as Int
                if (ovalBottom != null && bottomParams != null) {
                    // Example: an ovalBottom of 800f with an offset of 24 gives a top margin of
                    // 824.
                    bottomParams.topMargin = (ovalBottom + offset).toInt()
                }
                // Params are set again, and the tip is made visible, even when the oval or params
                // were null.
                activity.bottomTipView?.layoutParams = bottomParams
                activity.bottomTipView?.visibility = View.VISIBLE

                // Place the upper tip above the face oval
                val topParams = activity.topTipView?.layoutParams as ConstraintLayout.LayoutParams?
                val ovalTop = activity.faceOverlay?.faceOvalRect?.top
                if (ovalTop != null) {
                    val overlayHeight = activity.faceOverlay?.measuredHeight ?: 0
                    if (topParams != null) {
                        // This margin counts up from the parent's bottom. With overlay height
                        // 1200, offset 24 and oval top 300 it is 924, which leaves the tip 24 px
                        // above the oval when the overlay fills the parent.
                        topParams.bottomMargin = (overlayHeight + offset - ovalTop).toInt()
                    }
                }
                activity.topTipView?.layoutParams = topParams
            }
            1 -> {
                (owner as h0_2).a.i(extra as h0_2.a_2)
            }
            2 -> {
                R1_2.y(owner as R1_2, extra as AdMetaInfo)
            }
            else -> {
                (owner as CameraStateCallbacks.ExecutorCallback).callback.onDisconnected(extra as CameraDevice)
            }
        }
    }
}
