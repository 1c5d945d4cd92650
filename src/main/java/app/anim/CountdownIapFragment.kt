/*
 * Runs a timed plan page that reports a result code when its countdown runs out. onViewReady may
 * reveal two views, sends core events, starts the countdown when the user qualifies and logs which
 * page was shown. startCountdown stamps startTimeMillis only once, so when onPause cancels the
 * timer, onResume can restart it with just the time that is left. The timer finishing, onResume
 * finding the time used up and onContentReady all report through setResultCode. setResultCode
 * drops the code while an ad is ready or the parent guide's subContainer is visible.
 */
package app.anim

import android.view.View
import app.analytics.AdConfig2
import app.analytics.AdController
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.config.NetConfig
import app.config.ThemeConfig
import app.core.AppConstants
import app.core.AppCoreEventUtils
import app.core.CountdownTimer
import app.core.CountdownTimer.CountdownListener
import app.analytics.util.logDefaultValue as logPreference
import app.plan.ui.PlanGuideFragment
import app.log2.SettingsPrefs
import strings.decodeString
import app.format.StringFormatter

class CountdownIapFragment : BasePlanFragment() {

    companion object {
        const val INITIAL_STATE = 0

        init {
            decodeString("", "")
        }
    }

    private var primaryView: View? = null

    private var secondaryView: View? = null

    /**
     * CountdownDurationProvider computes this once, on first read, and the value is reused both to
     * start the timer and for the remaining-time math in onResume.
     */
    val timeoutMillis: Long by lazy(CountdownDurationProvider())

    private var countDownTimer: CountdownTimer? = null

    /**
     * Zero means no countdown has started. The first startCountdown sets it, and later restarts
     * keep it, so the elapsed time always counts from the first start.
     */
    private var startTimeMillis: Long = 0

    override fun onViewReady() {
        super.onViewReady()
        primaryView = findView(2131363203)
        secondaryView = findView(2131365023)

        if (AdConfig2.getOrComputeCache(NetConfig.instance.value as app.config.BaseConfig)
            == decodeString("", "")
        ) {
            primaryView?.visibility = View.VISIBLE
            secondaryView?.visibility = View.VISIBLE
        }

        val ctx = context
        if (ctx == null) return


        if (!isSubscribedUser && SettingsPrefs.getBooleanPref(AppContextHolder.getAppContext(), decodeString("", ""), false)) {
            AppCoreEventUtils.sendCoreEventThrottled(AppContextHolder.getAppContext(), decodeString("", ""))
            AppCoreEventUtils.sendCoreEventOnce(decodeString("", ""))
        }

        // Cleared so that the startCountdown below stamps a fresh start time for this view.
        startTimeMillis = 0

        val subscribedByChecker = SubscriptionChecker.isSubscribed(ctx)
        // Subscribed users get a countdown only when planType is 34. Users subscribed by neither
        // check always get one.
        if (subscribedByChecker || isSubscribedUser) {
            val t = planType
            if (t != null && t == 34) {
                startCountdown(timeoutMillis.toLong())
            }
        } else {
            startCountdown(timeoutMillis.toLong())
        }

        // Page 42 is logged for isSubscribedUser, and page 39 only when SubscriptionChecker also
        // reports no subscription. A user subscribed only by the checker logs no page.
        if (isSubscribedUser) {
            trackPageShown(42)
        } else {
            if (!SubscriptionChecker.isSubscribed(ctx)) {
                trackPageShown(39)
            }
        }
    }

    fun startCountdown(initialMillis: Long) {
        // Stops any earlier timer so that only one timer can fire onCountdownFinished.
        countDownTimer?.cancel()

        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis()
        }

        // Counts down from initialMillis with one tick each second. The ticks are ignored, and
        // only the finish matters.
        val timer = CountdownTimer(initialMillis, 1000L)
        countDownTimer = timer
        timer.listener = object : CountdownListener {
            override fun onCountdownTick(h: String?, m: String, s: String) {
                // Nothing to update on each tick.
            }

            override fun onCountdownFinished() {
                if (isFragmentGone()) return
                // Code 4 is used under the dark theme and 1 otherwise, the same mapping onResume
                // uses when time ran out while paused.
                setResultCode(if (ThemeConfig.getInstance().isDarkTheme()) 4 else 1)
            }
        }
        timer.start()
    }

    override fun getActionKey(action: Int): String {
        return when (action) {
            0 -> decodeString("", "")

            1 -> {
                if (isPlanFlow) {
                    decodeString("", "")
                } else {
                    decodeString("", "")
                }
            }

            else -> decodeString("", "")
        }
    }

    override fun setResultCode(code: Int) {
        // The code is dropped, not queued, while an ad is ready or the guide's subContainer is
        // showing, so a timeout at that moment is lost.
        if (AdConfig2.isAdReady()) return
        val guide = parentFragment as PlanGuideFragment?
        if (guide != null) {
            val subFrag = guide.subContainer
            if (subFrag != null && subFrag.visibility == View.VISIBLE) return
        }
        super.setResultCode(code)
    }

    override fun isEligibleForPlan(): Boolean {
        if (isSubscribedUser) return false
        // The timer is stopped before the ad check, so it stays cancelled even when this returns
        // false because an ad is ready.
        countDownTimer?.cancel()
        return !AdConfig2.isAdReady()
    }

    override fun onContentReady() {
        if (isSubscribedUser) return
        countDownTimer?.cancel()
        // For non-subscribers, content being ready stops the countdown and reports code 3 in its
        // place.
        setResultCode(3)
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no countdown was ever started, which is when startTimeMillis is 0, or
        // when the user is subscribed.
        if (isSubscribedUser || startTimeMillis <= 0) return

        val guide = parentFragment as PlanGuideFragment?
        if (guide != null) {
            val subFrag = guide.subContainer
            if (subFrag != null && subFrag.visibility == View.VISIBLE) return
        }

        // Example: with a timeout of 10000 ms, resuming 4000 ms after the first start restarts the
        // timer with about 6000 ms, and resuming after 12000 ms reports the result at once.
        val elapsed = System.currentTimeMillis() - startTimeMillis
        if (elapsed >= timeoutMillis.toLong()) {
            setResultCode(if (ThemeConfig.getInstance().isDarkTheme()) 4 else 1)
        } else {
            val remaining = timeoutMillis.toLong() - (System.currentTimeMillis() - startTimeMillis)
            startCountdown(remaining)
        }
    }

    override fun onPause() {
        super.onPause()
        // onResume restarts the timer from startTimeMillis, so no time is lost while paused.
        countDownTimer?.cancel()
    }

    /**
     * The page key joins pageId with a suffix taken from the parent guide's step: step 0 gives _1,
     * step 1 gives _2, step 2 gives _3, and any other step gives _2.
     */
    fun trackPageShown(pageId: Int) {
        val switchKey = if (SubscriptionChecker.isSubscribed(context)) {
            decodeString("", "")
        } else {
            decodeString("", "")
        }

        // A non-null cast, so this throws unless the parent fragment is a PlanGuideFragment.
        val guideFragment = parentFragment as PlanGuideFragment
        val step = guideFragment.step

        val pageKey = when (step) {
            0 -> StringFormatter.concat(pageId, "_1")
            1 -> StringFormatter.concat(pageId, "_2")
            2 -> StringFormatter.concat(pageId, "_3")
            else -> StringFormatter.concat(pageId, "_2")
        }

        // Log each page
        logPreference(pageKey, pageKey)

        // The stored value is the page key with a show_ prefix.
        AdController.saveSetting(context, decodeString("", ""), "show_" + pageKey)

        // The setting key depends on SubscriptionChecker. The value is the app params and this
        // fragment's tracking id joined by an underscore.
        AdController.saveSetting(
            AppContextHolder.getAppContext(),
            switchKey,
            AppConstants.buildParams(AppContextHolder.getAppContext()) + "_" + buildTrackingId()
        )

        AdController.saveSetting(AppContextHolder.getAppContext(), decodeString("", ""), decodeString("", ""))
    }
}
