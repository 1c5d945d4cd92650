/*
 * Pay plan page that is never eligible for the plan. On view ready, it links its countdown view to
 * PayCountDownListener and, when the config variant differs, starts the shared countdown and posts
 * ShowIapEvent once per instance. It also reveals a deferred loading view, queues task 7 on the
 * illustration and sends message 111. Result navigation posts a subscribed state and finishes a
 * hosting PayActivity.
 */
package app.anim

import android.view.View
import app.analytics.AdConfig2
import app.subscription.SubscriptionChecker
import app.callbacks.TaskRunnable2
import app.context.AppContextHolder
import app.core.CountdownManager
import app.guide.TagCache
import premium.ViewState
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.IapCountDownView

class PayIapFragment : BasePlanFragment() {
    private var countDownView: IapCountDownView? = null

    private var trialShown = false
    private var pendingVisibility = false

    override fun isEligibleForPlan(): Boolean {
        return false
    }


    override fun handleResultNavigation(requestCode: Int) {
        try {
            if (context == null) return
            // Only true is posted, so an unsubscribed result leaves the observed state unchanged.
            if (SubscriptionChecker.isSubscribed(context)) {
                SubscriptionChecker.subscriptionState.postValue(true)
            }

            if (activity is PayActivity) {
                (activity as PayActivity).finish()
            }
        } catch (e: Exception) {
            // An exception from the subscription check or from finishing is printed and swallowed
            // rather than propagated.
            e.printStackTrace();
        }
    }

    override fun getActionKey(requestCode: Int): String {
        // Code 1 returns its own key only when the variant matches and the auto-renew switch
        // exists and is checked; unknown codes use the else key.
        return when (requestCode) {
            0 -> NetUtils.decodeString("", "")
            1 -> {
                AppContextHolder.appContext
                if (AdConfig2.variant == NetUtils.decodeString("", "")) {
                    val autoRenewSwitch = autoRenewSwitch
                    if (autoRenewSwitch != null && autoRenewSwitch.isChecked) {
                        return NetUtils.decodeString("", "")
                    }
                }
                return NetUtils.decodeString("", "")
            }

            else -> NetUtils.decodeString("", "")
        }
    }


    override fun onViewReady() {
        super.onViewReady()
        context ?: return
        countDownView = findView(R.id.cv_timeout) as IapCountDownView?
        if (countDownView != null) countDownView!!.setObserver(PayCountDownListener(this))

        val rawTitle = resources.getString(R.string.plan_result_pay_desc2)
        TextFormatter.format(rawTitle.replace("\n", ""))
        requireContext()
        if (AdConfig2.variant != NetUtils.decodeString("", "")) {

            // Because of trialShown, a repeated onViewReady on the same instance does not store
            // the day-count tag or post ShowIapEvent a second time.
            if (CountdownManager.startCountdown() && !trialShown) {
                TagCache.putIntTag(dayCount, BasePlanFragment::class.java, NetUtils.decodeString("", ""))
                planViewModel.isPremium = true
                planViewModel.postStep(ViewState.ShowIapEvent)
                trialShown = true
            }
        }

        if (pendingVisibility) {
            val loadingView = loadingView
            if (loadingView == null) {
                pendingVisibility = true
            } else {
                loadingView.visibility = View.VISIBLE
                pendingVisibility = false
            }
            pendingVisibility = false
        }
        if (illustrationView != null) {
            illustrationView!!.post(TaskRunnable2(this, 7))
        }
        uiHandler.sendEmptyMessage(111)
    }


    override fun onDestroyView() {
        // Released and cleared before super.onDestroyView, so the fragment keeps no reference into
        // the destroyed view hierarchy.
        if (countDownView != null) countDownView!!.release()
        countDownView = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_TAB = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
