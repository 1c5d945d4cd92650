/*
 * Shows a coupon banner whose text views are looked up once the layout finishes inflating. The
 * coupon line is filled from a formatted string resource. The view then registers its own observer
 * with the shared UsageTimer singleton, creating that singleton on first use. release() undoes
 * this: it clears any pending messages on the view's main-thread handler and unregisters the
 * observer. Call release() when the view is discarded, so the timer's listener list does not keep
 * holding this view's observer.
 */
package face.yoga.exercise.massage.skincare.iap

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.billing.BillingManager
import app.callbacks.ViewBundleHelper
import app.core.UsageTimer
import app.strings.NetUtils
import app.subscriptions.HandlerCallback
import app.subscription.SubscriptionChecker

import com.android.billing.data.SkuDetail

import face.yoga.exercise.massage.skincare.R

class IapCouponView(context: Context, set: AttributeSet?) : ConstraintLayout(
    context, set
) {
    /**
     * Assigned directly or through setObserver; onCouponTap is the only callback the interface
     * defines.
     */
    var listener: CouponListener? = null

    private val handler = Handler(Looper.getMainLooper(), HandlerCallback())
    /**
     * One observer per view, so release() can find and remove the same instance that
     * onFinishInflate added.
     */
    private val couponObserver = CouponTextUpdater(this)

    var titleText: AppCompatTextView? = null
    var subtitleText: AppCompatTextView? = null
    var priceText: AppCompatTextView? = null
    private var couponText: AppCompatTextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleText = findViewById(R.id.divider_thickness)
        subtitleText = findViewById(R.id.length_unit)
        priceText = findViewById(R.id.descriptionTextView)
        val closeBtn: AppCompatImageView? = findViewById(R.id.noticeText)
        val couponTitle: AppCompatTextView? = findViewById(R.id.line_count_text)
        couponText = findViewById(R.id.progressTextView)

        val format: String = context.getString(R.string.image_width)
        val subscriptionChecker = SubscriptionChecker
        val billingManager = BillingManager
        val skuDetail: SkuDetail? = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
        val text = ViewBundleHelper.formatString(arrayOf(), 1, format, "", "")

        couponText?.text = text

        // Create the shared timer on first use, otherwise refresh its context
        val current = UsageTimer.instance
        if (current == null) {
            UsageTimer.instance = UsageTimer(context.applicationContext)
        } else {
            current.context = context.applicationContext
        }
        // The !! cannot fail here, because the branch above has just assigned instance if it was
        // null.
        val timer = UsageTimer.instance!!
        val listeners = timer.listeners
        // The contains check keeps the observer from being listed twice if inflation finishes more
        // than once for the same view.
        if (!listeners.contains(couponObserver)) {
            listeners.add(couponObserver)
        }
    }

    fun release() {
        // A null token removes every pending callback and message on this handler, not just one
        // kind.
        handler.removeCallbacksAndMessages(null as Any?)
        // Creates or refreshes the singleton in the same way as onFinishInflate, so release()
        // still works if the timer instance was cleared in between.
        val current = UsageTimer.instance
        if (current == null) {
            UsageTimer.instance = UsageTimer(context.applicationContext)
        } else {
            current.context = context.applicationContext
        }
        val timer = UsageTimer.instance!!
        val listeners = timer.listeners
        if (listeners.contains(couponObserver)) {
            listeners.remove(couponObserver)
        }
    }

    fun setObserver(listener: CouponListener?) {
        this.listener = listener
    }

    /**
     * Tap callback for code that hosts this view.
     */
    interface CouponListener {
        fun onCouponTap()
    }
}
