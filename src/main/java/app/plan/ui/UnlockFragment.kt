/*
 * Gates a scan-result screen behind a lock state. On resume it starts a background time fetch,
 * whose timestamp flows through StateCallbacks into LockStateTask; that task fills lockType and
 * unlockData and then calls applyLockState once. applyLockState then does one of four things: goes
 * on to face detection, schedules a delayed action, checks a pending purchase's status, or shows
 * the boost unlock dialog. When a result arrives, onResultReady bumps the stamp's mode. For types
 * 1 and 4 it also consumes the active purchase or checks the pending one.
 */
package app.plan.ui

import guide.BaseScanResultFragment
import analysis.persistence.AnalysisResult
import app.billing.ConsumeTask
import app.billing.RemoteConfigManager
import app.callbacks.DelayedAction
import app.callbacks.DialogClickListener4
import app.callbacks.MultiActionClickListener5
import app.callbacks.RegistrationCallbacks
import app.context.AppContextHolder
import app.core.DisplayUtils
import app.core.FetchTimeTask
import app.locale.util.CompatUtils
import app.log2.DayStamp
import app.purchase.PurchaseListener
import app.strings.NetUtils
import app.subscription.ConsumeListener
import app.subscription.SubscriptionChecker
import app.text.TextFormatter
import app.unlock.PurchaseCheckTask
import app.unlock.PurchaseStatusTask
import app.unlock.UnlockLog
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.UnLockByBoost1Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.Purchase

class UnlockFragment : BaseScanResultFragment() {
    var iconView: ImageView? = null
    var scanningView: View? = null
    var footerView: View? = null
    /**
     * Stamp chosen by LockStateTask; onResultReady changes its mode and enabled flag in place.
     */
    var unlockData: DayStamp? = null
    /**
     * Stays null until LockStateTask runs, then holds the code chosen by resolveLockType.
     */
    var lockType: Int? = null
    var attemptCount: Int = 0
    /**
     * Set at the start of applyLockState, so later timestamps update lockType without running it
     * again.
     */
    var lockChecked: Boolean = false
    /**
     * Kept so that an earlier dialog can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    var unlockDialog: UnLockByBoost1Dialog? = null
    /**
     * Bound to the main looper, so posted delayed actions run on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun applyLockState() {
        lockChecked = true
        when (lockType) {
            // resolveLockType yields only 0 to 4; 5 is handled the same way as the no-lock and
            // paid cases.
            LOCK_NONE, LOCK_PAID, 5 -> detectFaces()
            LOCK_AD_PENDING ->
                if (unlockData != null && activity != null) {
                    // Waits 300 ms and then runs the delayed action with code 7. It is skipped
                    // when there is no stamp or no host activity.
                    mainHandler.postDelayed(DelayedAction(this, 7), 300L)
                }
            // With an active purchase the scan goes ahead. Otherwise a non-empty pending purchase
            // token is checked in the background, and the reply is handed to the UI thread.
            LOCK_FREE ->
                if (SubscriptionChecker.getActivePurchase() != null) {
                    detectFaces()
                } else if (SubscriptionChecker.getPendingPurchase() != null) {
                    val pendingPurchase = SubscriptionChecker.getPendingPurchase()
                    val purchaseToken = pendingPurchase?.purchaseToken
                    if (purchaseToken != null &&
                        !TextUtils.isEmpty(purchaseToken)
                    ) {
                        // The callback checks attachment again, because the fragment may be gone
                        // by the time the background task answers.
                        CompatUtils.runInBackground(PurchaseStatusTask(purchaseToken, object : RegistrationCallbacks {
                            override fun onResult(str: String) {
                                if (!isDetachedOrFinishing()) {
                                    val hostActivity = activity
                                    hostActivity?.runOnUiThread(SwitchLambda(1, this@UnlockFragment, str))
                                }
                            }
                        }), 31)
                    }
                }
            LOCK_BOOST ->
                if (!isDetachedOrFinishing()
                    && context != null && !isDetachedOrFinishing()
                ) {
                    // Any dialog still showing is dismissed and dropped first, so that only one
                    // boost dialog is held at a time.
                    val shownDialog = unlockDialog
                    if (shownDialog != null && shownDialog.isShowing) {
                        val dialogToDismiss = unlockDialog
                        dialogToDismiss?.dismiss()
                    }
                    unlockDialog = null
                    val boostDialog = UnLockByBoost1Dialog(
                        context!!,
                        2132082988
                    )
                    boostDialog.listener = FragmentHolder(this)
                    boostDialog.setCancelable(false)
                    boostDialog.setContentView(2131558609)
                    // The views are looked up only after setContentView, because findViewById
                    // needs the inflated layout.
                    boostDialog.titleView = boostDialog.findViewById<AppCompatTextView>(2131365057)
                    boostDialog.contentView = boostDialog.findViewById<View>(2131363305)
                    boostDialog.messageView = boostDialog.findViewById<AppCompatTextView>(2131365056)
                    boostDialog.buttonView = boostDialog.findViewById<AppCompatTextView>(2131365055)
                    boostDialog.iconView = boostDialog.findViewById<ImageView>(2131363148)
                    val titleView = boostDialog.titleView
                    if (titleView != null) {
                        val string = boostDialog.context.resources.getString(2132018664)
                        titleView.text = TextFormatter.format(string)
                    }
                    // Small screens: tighter spacing and smaller text
                    if (DisplayUtils.isSmallScreen(boostDialog.context)) {
                        val dimensionPixelSize = boostDialog.context.resources
                            .getDimensionPixelSize(2131165723)
                        val dimensionPixelSize1 = boostDialog.context.resources
                            .getDimensionPixelSize(2131165753)
                        val dimensionPixelSize2 = boostDialog.context.resources
                            .getDimensionPixelSize(2131167209)
                        val dimensionPixelSize3 = boostDialog.context.resources
                            .getDimensionPixelSize(2131167239)
                        // The params are changed in place before the dialog is shown, so the new
                        // margins take effect at its first layout.
                        val actionParams = boostDialog.buttonView?.layoutParams as ViewGroup.MarginLayoutParams?
                        val descParams = boostDialog.messageView?.layoutParams as ViewGroup.MarginLayoutParams?
                        if (actionParams != null) {
                            actionParams.topMargin = dimensionPixelSize
                        }
                        boostDialog.buttonView?.setPadding(
                            dimensionPixelSize1, dimensionPixelSize,
                            dimensionPixelSize1, dimensionPixelSize
                        )
                        if (descParams != null) {
                            descParams.topMargin = 0
                        }
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text sizes are the raw
                        // pixel values from the dimension resources.
                        boostDialog.messageView?.setTextSize(0, dimensionPixelSize2.toFloat())
                        boostDialog.buttonView?.setTextSize(0, dimensionPixelSize3.toFloat())
                    }
                    // Tablets: side margins scaled from a 375 wide design
                    if (DisplayUtils.isTablet(boostDialog.context)) {
                        if (boostDialog.contentView?.layoutParams is ConstraintLayout.LayoutParams) {
                            // The margin is 100 per 375 dp of screen width, truncated to an Int: a
                            // 600 dp wide screen gives 600/375*100 = 160.
                            val margin = (DisplayUtils.getScreenWidthDp(boostDialog.context) / 375.0f * 100).toInt()
                            val params = boostDialog.contentView?.layoutParams as ConstraintLayout.LayoutParams
                            params.marginStart = margin
                            params.marginEnd = margin
                            boostDialog.contentView?.layoutParams = params
                        }
                    }
                    boostDialog.buttonView?.setOnClickListener(MultiActionClickListener5(boostDialog, 2))
                    boostDialog.iconView?.setOnClickListener(DialogClickListener4(boostDialog, 1))
                    // Stored before show() so that onDestroy, or a later lock check, can dismiss
                    // it.
                    unlockDialog = boostDialog
                    boostDialog.show()
                }
        }
    }

    /**
     * Queues a ConsumeTask for the purchase through RemoteConfigManager. A failure reaches
     * resultCallback through ConsumeCallback with code 513. The method does nothing once the
     * fragment is detached or finishing.
     */
    fun consumePurchase(
        purchase: Purchase,
        purchaseToken: String,
        resultCallback: BaseScanResultFragment.ResultCallback
    ) {
        if (!isDetachedOrFinishing()) {
            val unlockLogger = ConsumeCallback(purchaseToken, resultCallback, this)
            val dataSource = RemoteConfigManager.getInstance()
            val appContext = AppContextHolder.getContext()
            val consumeListener = ConsumeListener(unlockLogger, purchase)
            // Locks on the manager instance, so that initialization and queuing of the task are
            // not interleaved with other code holding the same lock.
            synchronized(dataSource) {
                val applicationContext = appContext.applicationContext
                RemoteConfigManager.ensureInitialized(applicationContext, "")
                dataSource.execute(
                    applicationContext,
                    ConsumeTask(
                        dataSource,
                        purchase,
                        applicationContext,
                        consumeListener
                    )
                )
            }
        }
    }

    /**
     * Dismisses a dialog that is still showing before the fragment is torn down, and clears the
     * reference.
     */
    override fun onDestroy() {
        val shownDialog = unlockDialog
        if (shownDialog != null && shownDialog.isShowing) {
            val dialogToDismiss = unlockDialog
            dialogToDismiss?.dismiss()
        }
        unlockDialog = null
        super.onDestroy()
    }

    /**
     * These type codes match the values returned by resolveLockType in LockStateTask.
     */
    companion object {
        const val DEFAULT_TYPE = 0
        private const val LOCK_NONE = 0
        private const val LOCK_PAID = 3
        private const val LOCK_AD_PENDING = 2
        private const val LOCK_FREE = 1
        private const val LOCK_BOOST = 4

        init {
            NetUtils.decode("", "")
        }
    }

    /**
     * Only onError is overridden; it forwards the message to the callback as failure code 513, if
     * a callback is set.
     */
    class ConsumeCallback(
        val productId: String,
        val callback: BaseScanResultFragment.ResultCallback?,
        val fragment: UnlockFragment
    ) :
        PurchaseListener {
        override fun onError(str: String) {
            callback?.onFailure(513, str)
        }
    }

    /**
     * Hides the views under the share-button and ad ids and shows the scanning layout while the
     * lock state is still unresolved.
     */
    override fun onViewReady() {
        super.onViewReady()
        iconView = findView(R.id.result_main__share_button) as ImageView?
        scanningView = findView(R.id.scaning_layout)
        footerView = findView(R.id.home_scan_result_ad)
        if (iconView != null) {
            iconView!!.setVisibility(View.GONE)
        }
        if (scanningView != null) {
            scanningView!!.setVisibility(View.VISIBLE)
        }
        if (footerView != null) {
            footerView!!.setVisibility(View.GONE)
        }
    }

    /**
     * Each resume refreshes progress and starts a new time fetch, so lockType is worked out again.
     * applyLockState itself runs at most once, because lockChecked stays true.
     */
    override fun onResume() {
        super.onResume()
        if (context != null) {
            updateProgress()
            CompatUtils.runInBackground(FetchTimeTask(StateCallbacks(this), 1), 31)
        }
    }

    override fun onResultReady(
        analysisResult: AnalysisResult?,
        resultCallback: BaseScanResultFragment.ResultCallback
    ) {
        val currentData = unlockData
        if (currentData != null && analysisResult != null) {
            // Counts a delivered result on the stamp. For a level-2 stamp under type 3 it also
            // sets enabled, so the next check of today's stamp gives 4 instead of 3.
            currentData.mode++
            if (currentData.level == 2 && lockType != null && lockType == 3) {
                currentData.enabled = true
            }
            UnlockLog.logData(currentData, " setCount = " + currentData.mode)
        }
        // Types 1 and 4 go through a purchase. An active one is consumed. Otherwise a pending one
        // is checked in the background, and PurchaseCheckResult carries on with the reply on the
        // UI thread.
        if (lockType != null && lockType == 1 || lockType != null && lockType == 4) {
            if (SubscriptionChecker.getActivePurchase() != null) {
                consumePurchase(
                    SubscriptionChecker.getActivePurchase()!!,
                    NetUtils.decode("", ""),
                    resultCallback
                )
                return
            }
            val pendingPurchase = SubscriptionChecker.getPendingPurchase()
            if (pendingPurchase != null) {
                CompatUtils.runInBackground(
                    PurchaseCheckTask(
                        pendingPurchase.purchaseToken,
                        object : RegistrationCallbacks {
                            override fun onResult(str: String) {
                                if (!isDetachedOrFinishing()) {
                                    val hostActivity = activity
                                    hostActivity?.runOnUiThread(
                                        PurchaseCheckResult(
                                            str,
                                            resultCallback,
                                            this@UnlockFragment
                                        )
                                    )
                                }
                            }
                        }), 31)
                return
            }
            return
        }
        // Both branches call onSuccess, so every other type, null included, succeeds at once.
        if (lockType != null && lockType == 0 || lockType != null && lockType == 2) {
            resultCallback.onSuccess()
        } else {
            resultCallback.onSuccess()
        }
    }
}
