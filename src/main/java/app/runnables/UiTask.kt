/*
 * Runs one UI step picked by kind: it checks callbacks on a DelayedPost, shows a free-storage
 * dialog, slides a cosmetic dialog into view, or hands off to helpers, a deferred call, a ripple
 * step queue or a payment success fade. The DelayedPost constructor always sets kind 0, and the
 * other constructor takes any kind.
 */
package app.runnables

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.activity.m_2
import androidx.appcompat.app.AlertDialog
import app.anim.BasePlanFragment
import app.calls.DeferredCall
import app.core.DisplayUtils
import app.core.NoOpClickListener
import app.core.TextUtils2
import app.dialog.ClearCosmeticDialogAnimListener
import app.iap.discount.PaySuccessFragment
import app.utils.FragmentChecks
import com.inmobi.media.Ya_2
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog

class UiTask : Runnable {
    constructor(delayedPost: DelayedPost, bitmap: Bitmap){
        this.target = delayedPost
        this.kind = 0

    }
    constructor(target: Any?, kind: Int){
        this.target = target
        this.kind = kind
    }

    private val target : Any?
    private val kind: Int

    override fun run() {
        if(this.kind == 0){
            val host = this.target as DelayedPost
            // checkCallbacks runs only when no output callback is set. When one is present, the
            // branch returns.
            if (host.outputCallback()!= null) {
              host.outputCallback()!!.javaClass
                return
            }
            host.checkCallbacks()
            return
        }
        if(this.kind == 1){
            val activity = this.target as Activity?
            if (activity != null) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Free space on the data partition is block size times available blocks,
                    // divided by 1048576 to get megabytes. The product is taken as a long, so
                    // large partitions do not overflow int. For example, 4096-byte blocks × 262144
                    // gives 1024 MB.
                    val l2 = 1048576
                    val arg = arrayOfNulls<Any>(1)
                    val averageAvailableExternalStorage = Environment.getDataDirectory()
                    val resultStorage = StatFs(averageAvailableExternalStorage.path)
                    val blockSize = resultStorage.blockSize
                    val blockSizeLong = blockSize.toLong()
                    val i = resultStorage.availableBlocks
                    val availableSize = blockSizeLong * i
                    val error = availableSize.toFloat() / l2.toFloat()

                    // The dialog cannot be cancelled. Its button's listener does no extra work,
                    // and the message embeds the formatted megabyte figure.
                    val builder = AlertDialog.Builder(activity, 2132083927)
                    val message = TextUtils2.format(error)
                    arg[0] = message
                    builder.setMessage(activity.getString(2132018226, *arg))
                    builder.setCancelable(false)

                    builder.setPositiveButton(2132018179, NoOpClickListener())
                    builder.show()
                }
            }
            return
        }
        if(this.kind == 2){
            m_2.a(this.target as m_2?)

            return
        }
        if(this.kind == 3) {
            val cosmeticDialog = this.target as CosmeticIngredientV2Dialog
            if (cosmeticDialog.rootView == null) {
                return
            }
            val context = cosmeticDialog.getContext()
            // The root is placed one screen height down and made visible, then animated back to
            // translation 0 over 300 ms.
            val display = DisplayUtils.getScreenHeightPx(context).toFloat()
            cosmeticDialog.rootView?.y = display
            cosmeticDialog.rootView?.visibility = View.VISIBLE

            cosmeticDialog.rootView?.animate()?.translationY(0.0f)?.setDuration(300)
                ?.setListener(ClearCosmeticDialogAnimListener(cosmeticDialog))?.start()

            return
        }
        if(this.kind == 4){

            Ya_2.a(this.target as Context)

            return
        }
        if(this.kind == 5){

            (this.target as DeferredCall).call()

            return
        }
        if(this.kind == 6){
            var host = this.target as BasePlanFragment
            // Ripple steps are queued only while the fragment is not gone.
            if (!host.isFragmentGone()) {
                host.rippleView?.enqueueSteps()
            }
            return
        }
        val host = this.target as PaySuccessFragment
        // The scrim fades from full opacity to clear over 180 ms. After 50 ms, a
        // TrainingSlotThreeListener with kind 2 is posted on the fragment's handler.
        if (!FragmentChecks.isUnavailable(host, true)) {
            val binding = host.binding!!
            val scrim = binding.scrimView
            scrim.alpha = 1.0f
            scrim.animate().alpha(0.0f).setDuration(180).start()
            host.handler.postDelayed(TrainingSlotThreeListener(host, 2), 50)
        }
    }
}
