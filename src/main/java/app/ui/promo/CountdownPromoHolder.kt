/*
 * Binds a promo banner with a struck-through price and a live countdown. findViews sizes and fills
 * the price text, takes the countdown length from the discount config, registers a
 * CountdownListener, starts the shared countdown and then wires the close and item clicks.
 */
package app.ui.promo

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.CountdownManager2
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import app.discount.ConfigFiles
import app.discount.DiscountConfig
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

class CountdownPromoHolder(view: View?) : PromoViewHolder(view) {
    var priceText: TextView? = null
    var countdownText: TextView? = null
    var closeButton: ImageView? = null
    /**
     * Holds the Boolean returned by startCountdown; once true, setVisible ignores every call, so
     * the view keeps whatever visibility it already had.
     */
    var dismissed = false

    override fun findViews() {
        val itemView = view
        closeButton = itemView.findViewById(R.id.iv_close)
        priceText = itemView.findViewById(R.id.tv_sales_text)
        countdownText = itemView.findViewById(R.id.tv_countdown)
        if (DisplayUtils.isTablet(AppContextHolder.getContext())) {
            priceText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AppContextHolder.getContext().resources.getDimension(R.dimen.countdown_banner_text_size)
            )
        } else {
            // If priceText is missing, findViews returns here, so no countdown, listener or click
            // handler is set up.
            val textView = priceText ?: return
            val textSize = textView.textSize
            // Auto-sizes from 1px up to the current size in 1px steps, so the text can shrink to
            // fit but never grows past its layout size.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceText!!, 1, textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)
        }
        priceText?.text = buildStrikePrice()
        // Default of one hour: 60 * 60 * 1000 = 3,600,000 ms; the config countDown is in seconds,
        // so 1800 becomes 1,800,000.
        var fullCountdown = (60 * 60 * 1000).toLong()
        val config: DiscountConfig? = ConfigFiles.instance
        val configPop = config?.popData
        val configFull = config?.fullData
        if (configPop != null && !configPop.hasEmptyButtonText() && configFull != null) {
            try {
                // Used only when the pop data has button text and the full data exists; if the
                // conversion throws, the one-hour default is restored.
                fullCountdown = configFull.countDown.toLong() * 1000
            } catch (ex: Exception) {
                ex.printStackTrace()
                fullCountdown = (60 * 60 * 1000).toLong()
            }
        }
        closeButton?.visibility = View.GONE
        countdownText?.text = ""
        CountdownManager2.addObserver(CountdownListener(this))
        dismissed = CountdownManager2.startCountdown(fullCountdown, NetUtils.decodeString("", ""))
        if (dismissed) {
            setVisible(false)
        }
        closeButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(v: View) {
                EventLogger.log(
                    context,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
                setVisible(false)
            }
        })
        itemView.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(v: View) {
                onItemClick()
            }
        })
    }

    override fun setVisible(visible: Boolean) {
        if (dismissed) return
        super.setVisible(visible)
    }

    override fun onRecycle() {}
}
