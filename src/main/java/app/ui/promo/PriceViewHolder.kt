/*
 * Binds a price promo row. findViews shows or hides the whole row from the hidePromo setting, then
 * fills the label, the sale text and a price line whose original price is struck through, using
 * string resources and SubscriptionChecker values. The close target hides the row and calls
 * sendInfo, and the action link calls startPay. A ripple effect starts 200 ms after binding and is
 * stopped in onRecycle.
 */
package app.ui.promo

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import app.core.ThrottledViewClick
import app.events.TextHelper
import app.log2.AlarmSettings
import app.runnables.UiTaskRunnable
import app.text.StringSearch
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import java.util.Locale

class PriceViewHolder(view: View) : PromoViewHolder(view) {
    private var originalPriceView: TextView? = null
    private var saleLabelView: TextView? = null
    private var discountPriceView: TextView? = null
    private var actionLinkView: TextView? = null
    private var clickTargetView: View? = null
    var rippleView: PrepiumRippleView? = null


    override fun onRecycle() {
        rippleView?.stop()
    }

    override fun findViews() {
        // Both branches set visibility, so a reused view that was hidden earlier becomes visible
        // again; the rest of binding runs either way.
        if (AlarmSettings.getInstance().hidePromo) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        originalPriceView = view.findViewById(2131364619)
        saleLabelView = view.findViewById(2131364803)
        discountPriceView = view.findViewById(2131364802)
        actionLinkView = view.findViewById(2131364753)
        clickTargetView = view.findViewById(2131362270)
        rippleView = view.findViewById(2131363888)
        originalPriceView?.apply {
            text = this@PriceViewHolder.context.resources.getString(2132018126).uppercase(Locale.ROOT)
        }
        saleLabelView?.apply {
            val subscriptionInfo: String? = SubscriptionChecker.getDiscountText()
            text = this@PriceViewHolder.context.resources.getString(2132017800, subscriptionInfo.toString())
        }
        discountPriceView?.apply {
            val saleLabel: String = SubscriptionChecker.getOriginalPrice()
            text = this@PriceViewHolder.context.resources.getString(
                2132018624,
                SubscriptionChecker.getSalePrice(),
                NetUtils.decodeString("", ""),
                saleLabel,
            ).let { fullText ->
                if (
                    TextHelper.isEmptyText("", "", fullText, saleLabel) ||
                    TextUtils.isEmpty(fullText)
                ) {
                    // When TextHelper.isEmptyText reports true or the formatted text is empty, the
                    // view gets null text instead of a span.
                    null
                } else {
                    SpannableString(fullText).apply {
                        // The strikethrough covers saleLabel.length characters from the index
                        // StringSearch returns; for example, index 6 with a six-character label
                        // spans 6 to 12. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                        // either edge is not struck.
                        val start: Int = StringSearch.indexOf(fullText, saleLabel, 0, false, 6)
                        setSpan(StrikethroughSpan(), start, start + saleLabel.length, 33)
                    }
                }
            }
        }

        actionLinkView?.apply {
            text = TextFormatter.formatActionText(this@PriceViewHolder.context.resources
                .getString(2132017796)
                .lowercase(Locale.ROOT))
        }
        clickTargetView?.apply {
            setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(view: View) {
                    this@PriceViewHolder.setVisible(false)
                    this@PriceViewHolder.sendInfo()
                }
            })
        }
        actionLinkView?.apply {
            setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(view: View) {
                    startPay()
                }
            })
        }
        // The ripple start is delayed 200 ms on the ripple view's queue; onRecycle stops it.
        rippleView?.postDelayed(
            UiTaskRunnable(this, 4),
            200
        )
    }
}
