/*
 * Purchase screen that shows a ViewPager2 of items with a line indicator, a price line built from
 * billing SKU details, and close and purchase buttons. Callers open it through start, which sends
 * a type extra and uses request code 1114. When that type is nonzero, initViews logs an analytics
 * event chosen by it. autoScrollTask is posted on the main-thread handler 3 s after each resume
 * and removed on pause, and every callback is cleared on destroy. unlockMode selects which SKU and
 * description updateTexts shows, and back returns result 1115.
 */
package face.yoga.exercise.massage.skincare.activity

import app.cosmetics.list.PurchaseAdapter
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import app.billing.BillingManager
import app.context.AppContextHolder
import app.core.EventLogger
import app.security.SignatureVerifier
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2
import app.callbacks.ActionClickListener8
import app.callbacks.ActivityActionClickListener
import app.callbacks.PageSelectedCallback
import app.systembars.StatusBarHelper
import app.strings.NetUtils
import ads.view.ActivityTask
import ads.view.ViewUpdateTask
import viewutils.flipForRtlIfNeeded

class UnLockBoostActivity : BaseActivity() {

    /**
     * Handler on the main looper, so tasks posted here run on the UI thread; onDestroy removes all
     * of them.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only 0 and 1 are handled in updateTexts; any other value leaves the price and description
     * texts as they are.
     */
    @JvmField var unlockMode: Int = 0
    var movingForward = true
    var autoScrollEnabled = true
    /**
     * Holds the EXTRA_TYPE value; the default 0 skips the analytics event in initViews.
     */
    var resultCode = 0

    @JvmField val autoScrollTask = ActivityTask(this, 2)
    var viewPager: ViewPager2? = null
    var lineIndicator: ViewPagerLineIndicator2? = null
    var priceText: AppCompatTextView? = null
    var descText: AppCompatTextView? = null
    var titleText: AppCompatTextView? = null
    var closeButton: AppCompatImageView? = null
    var purchaseButton: View? = null
    var headerView: View? = null
    var footerView: View? = null
    var rootView: View? = null
    var bottomView: View? = null

    override fun getLayoutId(): Int {
        return 2131558509
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)

        resultCode = intent.getIntExtra(EXTRA_TYPE, 0)

        viewPager = findViewById(2131365270)
        lineIndicator = findViewById(2131363015)
        priceText = findViewById(2131365047)
        descText = findViewById(2131365063)
        titleText = findViewById(2131365065)
        closeButton = findViewById(2131363314)
        headerView = findViewById(2131364397)
        purchaseButton = findViewById(2131365147)
        footerView = findViewById(2131364323)
        rootView = findViewById(2131364110)
        bottomView = findViewById(2131364330)

        val purchaseAdapter = PurchaseAdapter()
        viewPager?.setAdapter(purchaseAdapter)
        // Keeps two pages on each side of the current page created, so swiping and auto paging do
        // not rebuild neighbouring pages.
        viewPager?.setOffscreenPageLimit(2)
        // Bound after the adapter is set, so the indicator sees the page count.
        lineIndicator?.bindViewPager(viewPager)
        viewPager?.registerOnPageChangeCallback(PageSelectedCallback(this))

        purchaseButton?.setOnClickListener(ActionClickListener8(this, 1))

        closeButton?.setOnClickListener(ActivityActionClickListener(this, 1))

        if (resultCode != 0) {
            // 11111, 11112 and 11113 each map to their own event label, and any other nonzero type
            // falls back to a shared label.
            val event = when (resultCode) {
                11111 -> NetUtils.decode("", "")
                11112 -> NetUtils.decode("", "")
                11113 -> NetUtils.decode("", "")
                else -> NetUtils.decode("", "")
            }
            EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decode("", ""), event)
        }

        titleText?.setText(resources.getString(2132018475))
        updateTexts()
        findViewById<AppCompatImageView>(2131363129).flipForRtlIfNeeded()
        // Runs after initViews returns and the root view is in its first UI-thread pass.
        rootView?.post(ViewUpdateTask(this, 1))
    }

    /**
     * Both modes format resource 2132018625 with a SKU's price; if BillingManager has no detail
     * for that SKU yet, a decoded fallback string is shown in place of the price.
     */
    fun updateTexts() {
        if (unlockMode == 0) {
            priceText?.text = resources.getString(2132018625,
                BillingManager.getSkuDetail(NetUtils.decode("", "")).let { detail ->
                    if (detail == null) NetUtils.decode("", "") else detail.price
                })
            descText?.text = resources.getString(2132018661)
        } else if (unlockMode == 1) {
            priceText?.text = resources.getString(2132018625,
                BillingManager.getSkuDetail(NetUtils.decode("", "")).let { detail ->
                    if (detail == null) NetUtils.decode("", "") else detail.price
                })
            descText?.text = resources.getString(2132018660)
        }
    }

    /**
     * Finishes with 1115, a code UnLockAdActivity's onActivityResult does not forward.
     */
    override fun onBackPressed() {
        setResult(1115)
        finish()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        // Removing the task on pause stops it from running in the background and keeps the post in
        // each onResume from stacking extra copies.
        mainHandler.removeCallbacks(autoScrollTask)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mainHandler.postDelayed(autoScrollTask, 3000L)
    }

    companion object {
        val EXTRA_TYPE: String = NetUtils.decode("", "")

        /**
         * Starts the screen for result with request code 1114 and passes 0, 0 to
         * overridePendingTransition, which turns off the opening animation.
         */
        fun start(context: Activity, type: Int) {
            val intent = Intent(context, UnLockBoostActivity::class.java)
            intent.putExtra(NetUtils.decode("", ""), type)
            context.startActivityForResult(intent, 1114)
            context.overridePendingTransition(0, 0)
        }
    }
}
