/*
 * Shows an unlock offer on top of BasePlanFragment. refreshPriceViews sets which price views are
 * visible, fills their text from the current subscription price and then calls updateBottomText.
 * The lifecycle methods drive refreshTask through uiHandler: it is posted 200 ms after each resume
 * and removed on pause, and onDestroy clears every pending message. Subscription clicks and result
 * callbacks log an event. When a result arrives while hosted in UnLockUserActivity and a purchase
 * is present, it publishes the unlocked state, opens or resets the main screen and finishes the
 * activity.
 */
package app.anim

import app.subscription.SubscriptionChecker
import app.callbacks.DelayedActionRunnable
import app.callbacks.TaskClickListener
import app.callbacks.ViewBundleHelper
import app.core.ActivityStack
import app.events.TextHelper
import app.explore.ExploreData
import app.log2.SettingsPrefs
import app.strings.NetUtils
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.context.AppContextHolder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.UnLockUserActivity

class UnlockPromoFragment : BasePlanFragment() {

    /**
     * Only onResume posts this task and onPause removes it, so at most one copy is pending.
     */
    val refreshTask = DelayedActionRunnable(this, 4)
    @JvmField var needsRefresh = false

    companion object {
        const val DEFAULT_MODE = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
    override fun isEligibleForPlan(): Boolean {
        return false
    }

    override fun setResultCode(resultCode: Int) {}

    /**
     * The base handling runs first, then an event is logged whose last argument depends on whether
     * actionCode is 0.
     */
    override fun handleSubscriptionClick(actionCode: Int) {
        super.handleSubscriptionClick(actionCode)
        EventLogger.logEvent(
            AppContextHolder.getAppContext(),
            NetUtils.decodeString("", ""),
            if (actionCode == 0) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
        )
    }

    override fun refreshPriceViews() {
        // Returns before any view or resource access, since requireContext and getResources below
        // throw when the fragment is not attached.
        if (isFragmentGone()) {
            return
        }
        if (priceBlockView != null) {
            priceBlockView!!.visibility = View.VISIBLE
        }
        if (bottomBarView != null) {
            bottomBarView!!.visibility = View.GONE
        }
        if (nextButton != null) {
            nextButton!!.visibility = View.VISIBLE
        }
        if (actionTextView != null) {
            actionTextView!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.tj))
        }
        val ctx = context
        val resources = ctx?.resources
        // Stays null without a context, and the label then keeps its current text.
        val footer = if (ctx != null && resources != null) {
            resources.getString(R.string.a5g)
        } else {
            null
        }
        if (!footer.isNullOrEmpty()) {
            if (priceLabelView != null) {
                priceLabelView!!.text = ViewBundleHelper.formatString(emptyArray(), 1, footer, "", "")
            }
        }
        if (actionTextView != null) {
            actionTextView!!.text = getResources().getString(R.string.a6c)
        }
        // The price is converted to a string and localized, then inserted into the a9a format, so
        // formattedPrice should appear inside rawPrice.
        val formattedPrice: String = localizeNumber(SubscriptionChecker.getPrice().toString())
        val rawPrice = getResources().getString(
            R.string.a9a,
            formattedPrice
        )
        if (!TextHelper.isEmptyText("", "", rawPrice, formattedPrice) && !TextUtils.isEmpty(
                rawPrice
            )
        ) {
            val spannableString = SpannableString(rawPrice)
            val startIndex = rawPrice.indexOf(formattedPrice)
            // The span runs from the price's first index up to the last character, excluding it.
            // For a 10-character string with the price at index 4, it covers indices 4 to 8.
            val endIndex = rawPrice.length - 1
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(StrikethroughSpan(), startIndex, endIndex, 33)
            if (priceValueView != null) {
                priceValueView!!.text =
                    getResources().getString(R.string.a7a, formattedPrice)
            }
            if (originalPriceView != null) {
                originalPriceView!!.visibility = View.GONE
            }
        }
        // Runs whether or not the price branch above was taken.
        updateBottomText()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Sent once base setup is done, and left for uiHandler to handle.
        uiHandler.sendEmptyMessage(111)
        if (headerContainer != null) {
            headerContainer!!.setOnClickListener(TaskClickListener(this, 5))
        }
    }

    override fun onContentReady() {}

    override fun onDestroy() {
        // Drops refreshTask and any queued messages before teardown so none run against a
        // destroyed fragment.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(refreshTask)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps repeated resumes from queuing duplicate refreshes.
        uiHandler.removeCallbacks(refreshTask)
        uiHandler.postDelayed(refreshTask, 200L)
    }

    override fun handleResultNavigation(resultCode: Int) {
        EventLogger.logEvent(
            AppContextHolder.getAppContext(),
            NetUtils.decodeString("", ""),
            if (resultCode == 0) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
        )
        // Outside UnLockUserActivity only the event above is logged.
        if (activity is UnLockUserActivity) {
            val activity = getActivity() as UnLockUserActivity
            if (!activity.isFinishing && !activity.isDestroyed) {
                    if (SubscriptionChecker.isPurchased(activity)) {
                        SubscriptionChecker.unlockedState.postValue(true)
                        val mainActivity = ActivityStack.getInstance().findMainActivity()
                        // With no main activity on the stack, one is launched and explore data is
                        // prefetched. Otherwise the existing one is switched to tab 0 and its
                        // selection is redrawn.
                        if (mainActivity == null) {
                            MainActivity.MainLauncher.start(activity)
                            ExploreData.startPrefetch(activity)
                        } else {
                            val mainActivity2 = mainActivity as MainActivity
                            mainActivity2.currentTab = 0
                            mainActivity2.setTab(0, false)
                            mainActivity2.updateTabSelection()
                        }
                        // The flag is stored before finish so it is already set when the next
                        // screen reads it.
                        SettingsPrefs.putBooleanAndNotify(
                            activity,
                            NetUtils.decodeString("", ""),
                            true
                        )
                        activity.finish()
                    }
            }
        }
    }

    override fun getActionKey(actionCode: Int): String {
        // Codes 0 and 1 have their own keys, and any other code falls back to the third.
        return when (actionCode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
    }
}
