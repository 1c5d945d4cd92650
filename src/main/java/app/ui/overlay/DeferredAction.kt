/*
 * Bundles several unrelated callbacks into one Runnable. kind picks the branch, and target and
 * argument are cast to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException when run. Kind 0 requests a highest-priority upload and then releases a
 * CountDownLatch. Kind 1 forwards an Int and DeviceChecks.Status pair to a listener. Kind 2 caps a
 * dialog's content height. Kind 3 calls o6_2.x. Any other kind positions a camera hint below the
 * face oval.
 */
package app.ui.overlay

import logging.LogTags
import app.core.DisplayUtils
import app.ui7.ViewRefs
import app.ui8.FaceScanFragment as CameraFragment
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.o6_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import id.HomePlanChooseBinding
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref.IntRef
import device.DeviceChecks
import transport.Priority
import runtime.TransportImpl
import runtime.TransportRuntime
import app.context.AppContextHolder

// Runs one of several deferred actions, selected by kind, on the given target and argument.
class DeferredAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        val target = this.target
        val argument = this.argument
        when (kind) {
            0 -> {
                val sender = target as EventSender
                // Upload errors are swallowed so that the latch below is always counted down and a
                // waiting thread is released.
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    // Only a TransportImpl exposes a transport context; any other transport just
                    // logs a warning when that tag's level allows it.
                    if (transport is TransportImpl) {
                        // The transport context is given HIGHEST priority before the upload is
                        // requested.
                        val context = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = LogTags.getTag("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            1 -> {
                val vr = target as ViewRefs
                val pair = argument as Pair<*, *>
                vr.outer.listener.onEvent(
                    pair.first as Int?,
                    pair.second as DeviceChecks.Status?
                )
            }
            2 -> {
                val binding = target as HomePlanChooseBinding
                // The available height is the list container's measured height minus the height_48
                // dimension. For example, a 1200 px container and a 144 px dimension leave 1056.
                val maxHeight = (binding.listContainer.measuredHeight -
                    AppContextHolder.get().getResources().getDimensionPixelOffset(R.dimen.height_48))
                val params = binding.contentView.getLayoutParams()
                var customParams: ConstraintLayout.LayoutParams? = null
                if (params is ConstraintLayout.LayoutParams) {
                    customParams = params
                }
                // Only ConstraintLayout params are resized; content in any other layout keeps its
                // height.
                if (customParams != null) {
                    val dialog = argument as HomePlanChooseDialog
                    // The new height is applied when the dialog is not animated or when its
                    // content is taller than the limit.
                    if (!dialog.animated || binding.contentView.measuredHeight > maxHeight) {
                        // The limit is capped again at the real screen height minus the navigation
                        // bar. For example, 2400 − 120 gives 2280 when maxHeight is larger than
                        // that.
                        if (maxHeight > (DisplayUtils.getRealHeightPx(dialog.context) - DisplayUtils.getNavigationBarHeight(dialog.context))) {
                            customParams.height = (DisplayUtils.getRealHeightPx(dialog.context) - DisplayUtils.getNavigationBarHeight(dialog.context))
                        } else {
                            customParams.height = maxHeight
                        }
                        // Setting the params again is what makes the view lay out with the new
                        // height.
                        binding.contentView.setLayoutParams(customParams)
                    }
                }
            }
            3 -> {
                o6_2.x(target as o6_2, argument as AdMetaInfo?)
            }
            else -> {
                val cam = target as CameraFragment
                // Positioning runs only when isFragmentActive returns false.
                if (!cam.isFragmentActive()) {
                    val lp = if (cam.hintText != null) cam.hintText!!.getLayoutParams() as ConstraintLayout.LayoutParams? else null
                    val bottom = cam.graphicOverlay?.getFaceOvalRect()?.bottom
                    if (bottom != null && lp != null) {
                        // Places the hint below the face oval, e.g. bottom 600 plus offset 24 gives 624.
                        lp.topMargin = (bottom.toFloat() + (argument as IntRef).element).toInt()
                    }
                    // The hint is made visible whether or not the margin could be computed.
                    cam.hintText?.layoutParams = lp
                    cam.hintText?.visibility = View.VISIBLE
                }
            }
        }
    }

}
