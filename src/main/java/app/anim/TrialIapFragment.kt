/*
 * Trial plan page that is never eligible for the plan. Like the pay page, it links its countdown
 * view to TrialCountDownListener and, when the config variant differs, starts the shared countdown
 * and posts ShowIapEvent once per instance. It then records that it was shown, keyed by the parent
 * guide step, and reveals a deferred loader. scheduleFadeIn is the other path to the loader.
 */
package app.anim

import android.view.View
import app.analytics.AdConfig2
import app.analytics.AdController
import app.analytics.util.logDefaultValue as logPreference
import app.context.AppContextHolder
import app.core.AppConstants
import app.core.CountdownManager
import app.guide.TagCache
import app.plan.ui.PlanGuideFragment
import premium.ViewState
import app.strings.NetUtils
import app.text.TextFormatter
import app.ui4.IndexedRunnable
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.IapCountDownView

class TrialIapFragment : BasePlanFragment() {
    private var countDownView: IapCountDownView? = null

    private var trialShown = false
    var pendingVisibility = false

    override fun isEligibleForPlan(): Boolean {
        return false
    }

    override fun getActionKey(requestCode: Int): String {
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

    fun scheduleFadeIn() {
        // Here message 111 waits for the configured timeout, whereas onViewReady sends it
        // immediately; runnable 6 follows 240 ms after the loader appears.
        uiHandler.sendEmptyMessageDelayed(111, AdConfig2.getTimeoutMillis())
        val loadingView = loadingView
        loadingView?.visibility = View.VISIBLE
        uiHandler.postDelayed(IndexedRunnable(this, 6), 240)
    }

    override fun onViewReady() {
        super.onViewReady()
        context ?: return
        countDownView = findView(R.id.cv_timeout) as IapCountDownView?
        if (countDownView != null) countDownView!!.setObserver(TrialCountDownListener(this))

        val rawTitle = resources.getString(R.string.plan_result_pay_desc2)
        TextFormatter.format(rawTitle.replace("\n", ""))
        context!!
        if (AdConfig2.variant != NetUtils.decodeString("", "")) {

            if (CountdownManager.startCountdown() && !trialShown) {
                TagCache.putIntTag(dayCount, BasePlanFragment::class.java, NetUtils.decodeString("", ""))
                planViewModel.isPremium = true
                planViewModel.postStep(ViewState.ShowIapEvent)
                trialShown = true
            }
        }

        //标识付费页已展示
        var baseKey: String = when ((getParentFragment() as PlanGuideFragment).step) {
            // The cast above throws if the parent is not a PlanGuideFragment. Steps 0 to 2 each
            // pick their own key, and any other step, including a negative one, shares the else
            // key.
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        logPreference(baseKey, baseKey)
        AdController.saveSetting(context, NetUtils.decodeString("", ""), "show_$baseKey")
        // Joins the app-level params and the tracking id with an underscore, so params P and id T
        // give "P_T".
        AdController.saveSetting(AppContextHolder.appContext, NetUtils.decodeString("", ""), AppConstants.buildParams(AppContextHolder.appContext) + "_" + buildTrackingId())
        AdController.saveSetting(AppContextHolder.appContext, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        // Because pendingVisibility is public, other code can set it before the view is ready;
        // this block then shows the loader and sends message 111 right away.
        if (pendingVisibility) {
            val loadingView = loadingView
            if (loadingView == null) {
                pendingVisibility = true
            } else {
                loadingView.visibility = View.VISIBLE
                uiHandler.sendEmptyMessage(111)
                pendingVisibility = false
            }
            pendingVisibility = false
        }
    }

    override fun onDestroyView() {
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
