/*
 * Binds a promotional banner row from the discount config. findViews looks up the child views,
 * sizes the title and wires the badge and row clicks. It then hides the row unless the cached ad
 * type is one of two accepted values. Pop data supplies the image, subtitle colour and text,
 * background gradient and countdown length. One accepted type shows the badge; the other registers
 * a CountdownHolderCallback with the shared CountdownManager2 and starts a countdown. onRecycle
 * undoes the observer registration and the pulse.
 */
package app.ui.promo

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AdConfig2
import app.config.SkinConfig
import app.config.UserConfig
import app.core.CountdownManager2
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import app.context.AppContextHolder
import app.discount.ConfigFiles
import app.discount.DiscountConfig
import app.runnables.UiActionRunnable
import app.strings.NetUtils
import lists.ListUtils
import com.bumptech.glide.Glide

class BannerViewHolder(view: View) : PromoViewHolder(view) {
    var imageView: ImageView? = null
    var badgeView: ImageView? = null
    var backgroundView: View? = null
    var logoView: ImageView? = null
    var subtitleView: TextView? = null
    var titleView: TextView? = null
    var pulseAnimator: ValueAnimator? = null
    var timerCallback: CountdownHolderCallback? = null
    var timerActive: Boolean = false

    /**
     * Unregisters this holder's observer before the reset call, so a recycled row stops getting
     * countdown callbacks.
     */
    override fun onRecycle() {
        pulseAnimator?.cancel()
        timerCallback?.let {
            CountdownManager2.removeObserver(it)
        }
        CountdownManager2.resetIfUnobserved()
    }

    override fun findViews() {
        val view: View = this.view
        badgeView = view.findViewById(2131362270)
        titleView = view.findViewById(2131364802)
        subtitleView = view.findViewById(2131364753)
        imageView = view.findViewById(2131362378)
        backgroundView = view.findViewById(2131362261)
        logoView = view.findViewById(2131363156)
        // Tablets get a fixed pixel size from a dimension resource (unit 0 is COMPLEX_UNIT_PX);
        // phones let the title shrink to fit instead.
        if (DisplayUtils.isTablet(AppContextHolder.getContext())) {
            titleView?.setTextSize(0, AppContextHolder.getContext().getResources().getDimension(2131167245))
        } else {
            // With no title view on a phone layout, findViews returns here and sets up no clicks,
            // image or countdown.
            val textView = titleView ?: return
            val textSize = textView.textSize
            val titleView2 = titleView
            titleView2?.let {
                val textSizeInt = textSize.toInt()
                // Auto-sizes between 1 px and the current size in 1 px steps, so a 48 px title may
                // shrink to anywhere from 1 to 48 px but never grows.
                androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 1, textSizeInt, 1, android.util.TypedValue.COMPLEX_UNIT_PX)
            }
        }
        titleView?.text = buildStrikePrice()
        badgeView?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                this@BannerViewHolder.sendInfo()
                this@BannerViewHolder.setVisible(false)
            }
        })
        view.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                onItemClick()
            }
        })
        val type = AdConfig2.getOrComputeCache(SkinConfig.Holder.getInstance())
        // Any other ad type hides the row and skips the config and countdown setup.
        if (!ListUtils.contains(arrayOf(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")), type)) {
            setVisible(false)
            return
        }
        val cfg: DiscountConfig? = ConfigFiles.config
        val popData: DiscountConfig.PopDiscountData? = cfg?.popData
        val data: DiscountConfig.FullDiscountData? = cfg?.fullData
        // One hour unless the config provides a countdown length
        var delayMs: Long = 3600000
        // Config applies only when pop data has button text and full data exists. Otherwise a
        // fixed drawable is shown, picked by the same isValid result that picks the Glide error
        // image.
        if (popData != null && !popData.hasEmptyButtonText() && data != null) {
            val textData: DiscountConfig.LayoutData = popData.popBtnLayoutData
            val imgUrl: String = popData.popBgPath
            try {
                // countDown is in seconds, so 900 becomes 900000 ms; it is set first, so a later
                // parse failure still keeps it.
                delayMs = data.countDown * 1000L
                if (imgUrl.isNotEmpty()) {
                    val einputFlag: Boolean = UserConfig.ShareHelperHolder.getInstance().isValid()
                    if (einputFlag) {
                        Glide.with(context)
                            .load(imgUrl)
                            .error(2131231310)
                            .into(imageView!!)
                    } else {
                        Glide.with(context)
                            .load(imgUrl)
                            .error(2131231307)
                            .into(imageView!!)
                    }
                }
                val label: DiscountConfig.TextData = popData.popBtnData
                // Color.parseColor throws on an unparseable value, and the catch then skips every
                // remaining step of this block.
                subtitleView?.setTextColor(Color.parseColor(label.textColor))
                subtitleView?.text = label.text
                NetUtils.decodeString("", "")
                val startColor: Int = Color.parseColor(textData.startColor)
                val endColor: Int = Color.parseColor(textData.endColor)
                val drawable: Any? = backgroundView?.getBackground()
                if (drawable is GradientDrawable) {
                    drawable.setColors(intArrayOf(startColor, endColor))
                    val vx = backgroundView
                    vx?.background = drawable
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if (!UserConfig.ShareHelperHolder.getInstance().isValid()) {
            imageView?.setImageResource(2131231307)
        } else {
            imageView?.setImageResource(2131231310)
        }
        when (type) {
            NetUtils.decodeString("", "") -> {
                badgeView?.setVisibility(View.VISIBLE)
            }

            NetUtils.decodeString("", "") -> {
                badgeView?.setVisibility(View.GONE)
                subtitleView?.setText("" as CharSequence)
                // Kept in timerCallback so onRecycle can remove it; the start result becomes
                // timerActive.
                val callback2 = CountdownHolderCallback(this)
                timerCallback = callback2
                CountdownManager2.addObserver(callback2)
                timerActive = CountdownManager2.startCountdown(delayMs, NetUtils.decodeString("", ""))
                if (timerActive) {
                    setVisible(false)
                }
            }
        }
    }

    /**
     * Returns at once while timerActive is true. Showing posts the pulse start only if the row is
     * not GONE (8), a logo view exists and no pulse is running; hiding cancels the pulse.
     */
    override fun setVisible(z: Boolean) {
        if (timerActive) {
            return
        }
        super.setVisible(z)
        if (z) {
            if (view.getVisibility() != 8 && logoView != null) {
                if (pulseAnimator == null || !pulseAnimator!!.isRunning) {
                    view.post(UiActionRunnable(this, 4))
                }
            }
        } else if (pulseAnimator != null) {
            pulseAnimator!!.cancel()
        }
    }
}
