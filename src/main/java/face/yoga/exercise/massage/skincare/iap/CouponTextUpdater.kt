/*
 * Acts as a timer listener for a coupon view: each event copies title, subtitle and price onto
 * whichever labels exist, and finishing resets all three labels before notifying the view's
 * listener.
 */
package face.yoga.exercise.massage.skincare.iap

import app.core.UsageTimer
import app.strings.NetUtils

/**
 * Mirrors coupon timer updates onto the labels of an [IapCouponView].
 */
class CouponTextUpdater(
    private val view: IapCouponView
) : UsageTimer.Listener {

    override fun onEvent(title: String?, subtitle: String, price: String) {
        val couponView = view
        couponView.titleText?.text = title
        couponView.subtitleText?.text = subtitle
        couponView.priceText?.text = price
    }

    override fun onFinish() {
        val couponView = view
        couponView.titleText?.text = NetUtils.decodeString("", "")
        couponView.subtitleText?.text = NetUtils.decodeString("", "")
        couponView.priceText?.text = NetUtils.decodeString("", "")
        // Runs after the labels are reset, so the listener sees them already replaced; a null
        // listener skips the call.
        couponView.listener?.onCouponTap()
    }
}
