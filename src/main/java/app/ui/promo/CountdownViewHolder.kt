/*
 * Drives a promo row that either counts down or shows a premium-dependent icon and status.
 * findViews binds the views, adds a "!" to the discount badge text, sets the struck-out title
 * price and wires the close button and row click. isPremium decides which of the trial and
 * discount views is visible, which PayActivity code a row click uses, and which icon and status
 * string appear. When either feature flag is off, startTimer hides the close button, registers an
 * anonymous observer that writes the time into the status text and starts the shared
 * CountdownManager2. onHide repeats the premium-dependent refresh without starting a timer, and
 * onRecycle removes the observer.
 */
package app.ui.promo

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.UiTaskRunnable2
import app.context.AppContextHolder
import app.core.CountdownManager2
import app.core.FeatureFlags
import app.core.FlagCache
import app.core.ThrottledViewClick
import app.discount.ConfigFiles
import app.discount.DiscountConfig
import app.log2.FeatureChecker
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.format.StringFormatter
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.iap.PayActivity

class CountdownViewHolder(view: View) : PromoViewHolder(view) {
    var closeButton: ImageView? = null
    var titleView: TextView? = null
    var statusText: TextView? = null
    var iconView: ImageView? = null
    var rootView: View? = null
    var glowView: ImageView? = null
    var discountView: View? = null
    var trialView: View? = null
    var timerActive = false
    var timerCallback: CountdownManager2.CountdownObserver? = null
    var pulseAnimator: ValueAnimator? = null
    /**
     * Cancels the pulse and removes this holder's observer before the reset call, so the shared
     * manager stops ticking a recycled row.
     */
    override fun onRecycle() {
        val valueAnimator: ValueAnimator? = pulseAnimator
        if (valueAnimator != null) {
            valueAnimator.cancel()
        }
        val callback: CountdownManager2.CountdownObserver? = timerCallback
        if (callback != null) {
            CountdownManager2.removeObserver(callback)
        }
        CountdownManager2.resetIfUnobserved()
    }

    override fun findViews() {
        val view: View = this.view
        closeButton = view.findViewById(2131362270)
        titleView = view.findViewById(2131364802)
        statusText = view.findViewById(2131364753)
        iconView = view.findViewById(2131362378)
        rootView = view.findViewById(2131362261)
        glowView = view.findViewById(2131363156)
        trialView = view.findViewById(2131362818)
        discountView = view.findViewById(2131364912)
        // Runs only if the discount view is a TextView; its text is formatted and given a trailing
        // "!".
        var textView3: TextView? = discountView as? TextView
        if (textView3 != null) {
            val textValueWithExtra: String = TextFormatter.formatBadgeText(textView3.getText().toString())
            val text = StringBuilder()
            text.append(textValueWithExtra)
            text.append("!")
            textView3.setText(text.toString())
        }
        if(titleView != null){
            titleView!!.setText(buildStrikePrice())
        }
        closeButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                this@CountdownViewHolder.sendInfo()
                this@CountdownViewHolder.setVisible(false)
            }
        })
        view.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                // With the pref flag on, the click bypasses onItemClick and opens PayActivity with
                // code 41 for premium users and 42 otherwise.
                if (FeatureFlags.isPrefEnabled(context)) {
                    if (isPremium()) {
                        PayActivity.Companion.launch(41, context)
                    } else {
                        PayActivity.Companion.launch(42, context)
                    }
                } else {
                    this@CountdownViewHolder.onItemClick()
                }
            }
        })
        val isPremium: Boolean = isPremium()
        // Premium shows the discount view and hides the trial view; non-premium does the reverse.
        val i: Int = if (isPremium) View.GONE else View.VISIBLE
        val trialView: View? = this.trialView
        trialView?.setVisibility(i)
        val i2: Int = if (isPremium) View.VISIBLE else View.GONE
        val discountView: View? = this.discountView
        discountView?.setVisibility(i2)
        // The timer starts only when one of the two flags is off. With both on, the icon and
        // status text show the premium or non-premium resources instead, and no countdown runs.
        if (!FeatureFlags.isPrefEnabled(context)) {
            startTimer()
            return
        }
        if (!FeatureFlags.readSecondaryFlag(context)) {
            startTimer()
            return
        }
        if (isPremium) {
            val icon2: ImageView? = iconView
            icon2?.setImageResource(2131231306)
            val status2: TextView? = statusText
            status2?.setText(context.getResources().getString(2132017197))
        } else {
            val icon3: ImageView? = iconView
            icon3?.setImageResource(2131231305)
            val status3: TextView? = statusText
            status3?.setText(context.getResources().getString(2132017338))
        }
    }

    /**
     * Ignored entirely while timerActive is true. Showing makes the glow visible and posts its
     * pulse start, unless the row is GONE, the glow is absent or a pulse is already running.
     * Hiding hides the glow and cancels the pulse.
     */
    override fun setVisible(z: Boolean) {
        if (timerActive) {
            return
        }
        super.setVisible(z)
        if (z) {
            if (view.getVisibility() != 8 && glowView != null) {
                if (pulseAnimator == null || !pulseAnimator!!.isRunning()) {
                    val imageView: ImageView? = glowView
                    imageView?.setVisibility(0)
                    view.post(UiTaskRunnable2(this, 3))
                }
            }
        } else {
            glowView?.setVisibility(8)
            if (pulseAnimator != null) {
                pulseAnimator!!.cancel()
            }
        }
    }

    /**
     * Returns early for a missing or GONE view or a null context. Otherwise it refreshes the same
     * premium-dependent views as findViews, but never starts the timer.
     */
    override fun onHide() {
        if (view == null || view.getVisibility() == 8) {
            return
        }
        val context: Context = this.context ?: return
        val isPremium: Boolean = isPremium()
        val i: Int = if (isPremium) View.GONE else View.VISIBLE
        val trialView: View? = this.trialView
        trialView?.setVisibility(i)
        val i2: Int = if (isPremium) View.VISIBLE else View.GONE
        val discountView: View? = this.discountView
        discountView?.setVisibility(i2)
        if (!FeatureFlags.isPrefEnabled(context)) {
            return
        }
        if (!FeatureFlags.readSecondaryFlag(context)) {
            return
        }
        if (isPremium) {
            iconView?.setImageResource(2131231306)
            val status2: TextView? = statusText
            status2?.setText(context.getResources().getString(2132017197))
        } else {
            val icon2: ImageView? = iconView
            icon2?.setImageResource(2131231305)
            val status3: TextView? = statusText
            status3?.setText(context.getResources().getString(2132017338))
        }
    }

    /**
     * Countdown length comes from full data only when pop data has button text. countDown is in
     * seconds, so 120 gives 120000 ms, and an exception restores the one-hour default.
     */
    fun startTimer() {
        val config: DiscountConfig? = ConfigFiles.config
        val popData: DiscountConfig.PopDiscountData? = config?.popData
        val data: DiscountConfig.FullDiscountData? = config?.fullData
        // One hour unless the config provides a countdown length
        var delayMs: Long = 3600000
        if (popData != null) {
            if (!popData.hasEmptyButtonText()) {
                if (data != null) {
                    try {
                        delayMs = (data.countDown * 1000L)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        delayMs = 3600000
                    }
                }
            }
        }
        // The close button is hidden and the status cleared before the first tick writes the
        // remaining time.
        val close: View? = closeButton
        close?.setVisibility(8)
        val cs: CharSequence = ""
        statusText?.setText(cs)
        timerCallback = object : CountdownManager2.CountdownObserver {
            override fun onFinished() {
                try {
                    this@CountdownViewHolder.setVisible(false)
                } catch (e: Exception) {
                }
            }

            override fun onEvent(h: String, m: String, s: String) {
                statusText?.setText(StringFormatter.concat(h, ":", m, ":", s))
            }
        }
        // timerCallback is assigned just above, so the non-null assertion holds. The start result
        // sets timerActive, which then blocks all setVisible calls.
        CountdownManager2.addObserver(timerCallback!!)
        timerActive = CountdownManager2.startCountdown(delayMs, NetUtils.decodeString("", ""))
        if (timerActive) {
            setVisible(false)
        }
    }

    /**
     * Returns false when there is no context or view. If FlagCache is enabled, FeatureChecker
     * decides; otherwise the stored pref is negated, so a stored false, or the false fallback
     * passed in, yields true.
     */
    fun isPremium(): Boolean {
        val context: Context = this.context ?: return false
        val view: View = this.view ?: return false
        return if (FlagCache.isEnabled(context)) {
            FeatureChecker.isEnabled(view.getContext(), NetUtils.decodeString("", ""))
        } else {
            !SettingsPrefs.getBooleanPref(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""),
                false,
            )
        }
    }
}
