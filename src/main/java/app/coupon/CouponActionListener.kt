/*
 * Serves as both a download listener and a list click listener through the single target object.
 * Download completion treats target as a File and passes its decoded content to CouponManager as
 * the coupon list. Clicks treat target as a ScanResultListFragment and update its items and
 * adapter.
 */
package app.coupon

import ads.view.DecoderUtils
import android.view.View
import app.download.listener.DownloadListener
import app.listeners.ItemClickListener as CouponClickListener
import app.model2.TitledOption
import app.log.Logger2
import app.model2.TitledOptionWithFlag
import app.plan.ui.ScanResultListFragment
import app.strings.NetUtils
import java.io.File

/**
 * An instance only works in one role: if target is of the other type, the cast in that callback
 * throws ClassCastException.
 */
class CouponActionListener(val target: Any) : DownloadListener,
    CouponClickListener<TitledOptionWithFlag> {
    /**
     * The failure is only logged; none of the url, path or message parameters reach the log call.
     */
    override fun onDownloadFailed(url: String?, path: String, message: String?) {
        Logger2.log(
            NetUtils.decodeString(
                "",
                ""
            ), NetUtils.decodeString("", "")
        )
    }

    override fun onItemViewClick(view: View, position: Int, item: TitledOptionWithFlag) {}
    override fun onItemClick(position: Int, item: TitledOptionWithFlag) {
        didClickMilestone(position, item)
    }

    // Reads the downloaded coupon list and hands it to CouponManager
    override fun onDownloadCompleted(url: String?, path: String) {
        // If the decoder returns null, parsing is skipped, so no coupons are registered or
        // downloaded.
        val data = DecoderUtils.readDecodedFile((target as File).absolutePath)
        if (data != null) {
            CouponManager.javaClass
            CouponManager.parseCouponList(data)
        }
    }

    override fun onProgress(index: Int, fbUrl: String) {
    }

    // Selects the clicked item unless it is the last one, then refreshes the list
    private fun didClickMilestone(position: Int, item: TitledOptionWithFlag) {
        val p = target as ScanResultListFragment
        val list = p.items
        // Example with four items: clicking position 1 clears every flag and selects index 1,
        // while clicking position 3 keeps the old selection but still refreshes. Every item must
        // be a TitledOption or the cast throws.
        if (position != list.size - 1) {
            for (i in list) {
                (i as TitledOption).selected = false
            }
            (list[position] as TitledOption).selected = true
        }
        // Without an adapter the selection flags still change, but nothing is redrawn.
        if (p.adapter != null) {
            p.adapter!!.notifyDataSetChanged()
        }
    }
}
