/*
 * Replaces the share button's listener on the offer path of ResultFragment. It logs the share
 * event and calls logShare(false) when a context and resultType exist, then starts a purchase
 * through PurchaseHelper.startPurchase. If the fragment is still usable when the purchase
 * completes, it calls sendShare(false), which logs through the context from AppContextHolder.
 */
package app.anim

import android.view.View
import app.ads2.AdUtils
import app.core.PurchaseHelper
import app.core.PurchaseHelper.PurchaseCallback
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.core.EventLogger

class ShareClickListener(private val fragment: ResultFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        if (fragment.activity == null) return
        // Reads resultType, sourceName and sourceTag from the fragment at click time, so it sees
        // the values stored in setupViews.
        if (fragment.context != null && fragment.resultType != null) {
            EventLogger.logEvent(
                fragment.context,
                NetUtils.decodeString("", ""),
                AdUtils.buildAdName(fragment.resultType!!, fragment.sourceName, fragment.sourceTag)
            )
            fragment.logShare(false)
        }
        PurchaseHelper.startPurchase(object : PurchaseCallback() {
            override fun onComplete() {
                if (fragment.isGone()) return
                fragment.sendShare(false)
            }

            override fun onError(message: String) {}
        }, fragment.requireActivity(), NetUtils.decodeString("", ""), false)
    }
}
