/*
 * Shows a result screen with pricing text, a close button and a share button that starts a
 * purchase flow. setupViews reads resultType, sourceName and sourceTag from the arguments, binds
 * the views and fills in their text. Unless the layout is still pending, it sizes the sheet to fit
 * inside the card right away. It then shows either a default group or an offer group; the offer
 * path swaps the share listener for ShareClickListener and logs a bundle. A completed purchase
 * calls sendShare, which posts true to SubscriptionChecker.purchaseState once the user is
 * subscribed, and the observer set in onViewReady then finishes the activity.
 */
package app.anim

import ads.view.ViewUpdateTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AdConfig2
import app.ads2.AdUtils
import app.callbacks.ViewBundleHelper
import app.core.AppConstants
import app.core.LayoutUtils
import app.core.PurchaseHelper
import app.core.PurchaseHelper.PurchaseCallback
import app.core.ThrottledViewClick
import app.events.BundleLogger
import app.events.TextHelper
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import base.BaseFragment
import app.subscription.SubscriptionChecker
import common.FormatResolver
import fonts.FontLoader
import app.text.TextFormatter
import app.context.AppContextHolder
import app.core.EventLogger
import app.util.IntHashUtils
import widget.CustomTypefaceSpan
import java.util.Locale

class ResultFragment : BaseFragment() {
    var titleView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null
    private var summaryView: AppCompatTextView? = null
    private var strikeView: AppCompatTextView? = null
    var labelView: AppCompatTextView? = null
    var closeButton: AppCompatImageView? = null
    var cardView: View? = null
    var sheetView: View? = null
    private var contentView: View? = null
    private var shareButton: View? = null
    /**
     * Null when the fragment has no arguments; Bundle.getInt gives 0 when the key is missing.
     * logShare and sendShare dereference it with !!, so callers check it first.
     */
    var resultType: Int? = null
    /**
     * Empty string when the key is missing, null when there are no arguments; passed as-is to the
     * AdUtils name and label builders.
     */
    var sourceName: String? = null
    var sourceTag: String? = null
    /**
     * Bound to the main looper, so hideRunnable runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume and removed in onPause, so it is only pending while the fragment is
     * resumed.
     */
    private val hideRunnable: Runnable = ViewUpdateTask(this, 6)

    override fun getLayoutId(): Int {
        return 2131558720
    }

    /**
     * Returns before reading arguments or binding views when there is no context; every field then
     * stays null and the click handlers below are never attached.
     */
    override fun setupViews() {
        if (context == null) {
            return
        }
        this.resultType = arguments?.getInt(NetUtils.decodeString("", ""))
        this.sourceName = arguments?.getString(NetUtils.decodeString("", ""), "")
        this.sourceTag = arguments?.getString(NetUtils.decodeString("", ""), "")
        // The nullable casts turn a missing view into null, which is why each view is null-checked
        // before use.
        this.titleView = findView(2131364884) as AppCompatTextView?
        this.subtitleView = findView(2131364754) as AppCompatTextView?
        this.summaryView = findView(2131364787) as AppCompatTextView?
        this.strikeView = findView(2131365047) as AppCompatTextView?
        this.labelView = findView(2131365045) as AppCompatTextView?
        this.shareButton = findView(2131365196)
        this.cardView = findView(2131362306)
        this.sheetView = findView(2131362214)
        this.closeButton = findView(2131363201) as AppCompatImageView?
        this.contentView = findView(2131362221)
        var appCompatTextView = this.titleView
        if (appCompatTextView != null) {
            // Line breaks in the resource string are removed so the formatted title is built from
            // one line of text.
            appCompatTextView.setText(TextFormatter.formatTitle(requireContext().resources.getString(2132018125).replace("\n", "")))
        }
        appCompatTextView = this.subtitleView
        if (appCompatTextView != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale, for example the
            // dotted and dotless i rules of Turkish.
            appCompatTextView.setText(
                TextFormatter.formatSubtitle(
                    requireContext().resources.getString(2132017796).replace(
                        "\n",
                        ""
                    ).lowercase(Locale.ROOT)
                )
            )
        }
        appCompatTextView = this.labelView
        if (appCompatTextView != null) {
            appCompatTextView.setText(
                requireContext().resources.getString(2132017323).replace(
                    "\n",
                    ""
                ).uppercase(Locale.ROOT)
            )
        }
        val appCompatImageView = this.closeButton
        if (appCompatImageView != null) {
            // Finishes the host activity only if the fragment is still attached to one.
            appCompatImageView.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(view: View?) {
                    val activity = this@ResultFragment.activity
                    if (activity != null) {
                        activity.finish()
                    }
                }
            })
        }
        val view = this.shareButton
        if (view != null) {
            view.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(view: View?) {
                    // requireActivity below would throw without an activity, so the click is
                    // dropped here.
                    if (this@ResultFragment.activity == null) {
                        return
                    }
                    if (this@ResultFragment.context != null) {
                        // The event and logShare(true) are guarded by this null check because
                        // logShare dereferences resultType with !!.
                        val num = this@ResultFragment.resultType
                        if (num != null) {
                            EventLogger.logEvent(
                                this@ResultFragment.context,
                                NetUtils.decodeString("", ""),
                                AdUtils.buildAdName(
                                    num.toInt(),
                                    this@ResultFragment.sourceName,
                                    this@ResultFragment.sourceTag
                                )
                            )
                            this@ResultFragment.logShare(true)
                        }
                    }
                    // Completion is ignored once isGone reports the fragment is no longer usable,
                    // since sendShare reads the context and requireContext; purchase errors are
                    // not handled.
                    val purchaseCallback: PurchaseCallback = object : PurchaseCallback() {
                        override fun onComplete() {
                            if (this@ResultFragment.isGone()) {
                                return
                            }
                            this@ResultFragment.sendShare(true)
                        }

                        override fun onError(message: String) {}
                    }
                    // The purchase starts even when the logging above was skipped because context
                    // or resultType was null.
                    PurchaseHelper.purchase(
                        this@ResultFragment.requireActivity(),
                        purchaseCallback,
                        NetUtils.decodeString("", "")
                    )
                }
            })
        }
        if (context != null) {
            val priceText = requireContext().resources.getString(
                2132017800,
                *arrayOf<String?>(
                    SubscriptionChecker.price()
                        .toString()
                )
            )
            // The summary combines SubscriptionChecker.priceLabel with a second decoded argument.
            val summaryText = requireContext().resources.getString(
                2132018265,
                *arrayOf<String?>(SubscriptionChecker.priceLabel(), NetUtils.decodeString("", ""))
            )
            val summaryTextView = this.summaryView
            if (summaryTextView != null) {
                summaryTextView.setText(summaryText)
            }
            var spannableString: SpannableString? = null
            val strikeTextView = this.strikeView
            if (strikeTextView != null) {
                val originalPrice = SubscriptionChecker.originalPrice()
                val format =
                    requireContext().resources.getString(
                        2132017801,
                        *arrayOf<String?>(
                            SubscriptionChecker.price(),
                            originalPrice
                        )
                    )
                // When the check reports empty text, the strike view's text is cleared rather than
                // left with its layout default.
                if (TextHelper.isEmptyText(
                        "",
                        "",
                        format,
                        originalPrice
                    ) || TextUtils.isEmpty(format)
                ) {
                    spannableString = null
                } else {
                    val struckText = SpannableString(format)
                    // Relies on the formatted string containing originalPrice; the span covers its
                    // first occurrence. With "Now 4.99, was 9.99" and "9.99", index is 14 and the
                    // span covers 14 to 18. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
                    // either edge does not extend the strikethrough.
                    val index: Int = format.indexOf(originalPrice!!)
                    struckText.setSpan(
                        StrikethroughSpan(),
                        index,
                        (index + originalPrice.length),
                        33
                    )
                    spannableString = struckText
                }
                strikeTextView.setText(spannableString)
            }
        }
        LayoutUtils.flipViewForRtl(findView(2131363126))
        val content = this.contentView
        if (content != null) {
            // Heights are only meaningful after a completed layout; until then the measuring is
            // handed to LayoutResizeListener as a layout-change listener. Otherwise it runs at
            // once, provided the fragment is still usable.
            if (!content.isLaidOut || content.isLayoutRequested) {
                content.addOnLayoutChangeListener(
                    LayoutResizeListener(
                        this
                    )
                )
            } else if (!isGone() && this.context != null) {
                val anchor = findView(2131364400)
                val card = this.cardView
                val sheet = this.sheetView
                if (card != null && sheet != null) {
                    val label = this.labelView
                    if (label != null && anchor != null) {
                        // The label height plus a dimension is scaled by 187/144. For example, 100
                        // px plus 44 px gives 144, which scales to 187.
                        val height =
                            label.getHeight() + requireContext().resources.getDimension(2131165933)
                        val scaledHeight = (height / 144.0f) * 187f
                        // The sheet is shrunk only when it is taller than the card minus the
                        // scaled height. With a 1000 px card and a scaled height of 187, the limit
                        // is 813.
                        if (sheet
                                .getHeight() > (card.getHeight().toFloat() - scaledHeight)
                        ) {
                            val maxHeight = card
                                .getHeight().toFloat() - scaledHeight
                            val layoutParams: ViewGroup.LayoutParams? = sheet.getLayoutParams()
                            if (layoutParams is ConstraintLayout.LayoutParams) {
                                val sheetParams: ConstraintLayout.LayoutParams =
                                    sheet.getLayoutParams() as ConstraintLayout.LayoutParams
                                val marginParams: ViewGroup.MarginLayoutParams = sheetParams
                                marginParams.height = maxHeight.toInt()
                                // The width keeps a 750:652 ratio to the new height: 813 / 652 *
                                // 750 = 935.2, truncated to 935 px.
                                marginParams.width = (((maxHeight / 652.0f) * 750f).toInt())
                                this.sheetView?.layoutParams = sheetParams
                            }
                            val closeLayoutParams: ViewGroup.LayoutParams? =
                                this.closeButton?.layoutParams
                            if (closeLayoutParams is ConstraintLayout.LayoutParams) {
                                val closeParams: ConstraintLayout.LayoutParams =
                                    closeButton!!.getLayoutParams() as ConstraintLayout.LayoutParams
                                // The close button's top margin is reset only when the sheet has
                                // been shrunk.
                                closeParams.topMargin = requireContext().resources.getDimension(
                                    2131165849
                                ).toInt()
                                closeButton?.layoutParams = closeParams
                            }
                        }
                        // Pads 11% of the title width on each side. A 1000 px title gets 110 px
                        // left and right, which leaves 780 px for text.
                        val indent: Int =
                            (titleView!!.getWidth().toFloat() * 0.22f / 2.0f).toInt()
                        titleView?.setPadding(indent, 0, indent, 0)
                    }
                }
            }
        }

        // Result types 28 and 29 always use the default group, whatever the ad unit id is.
        val isType29: Boolean = resultType == 29
        val isType28: Boolean = resultType == 28
        val offerGroup = findView(2131362983)
        val defaultGroup = findView(2131362982)
        // In the default-group case the method returns here, so the offer text, the replacement
        // share listener and the bundle logging below are skipped.
        if (AdConfig2.getAdUnitId() == NetUtils.decodeString("", "") ||
            AdConfig2.getAdUnitId() == NetUtils.decodeString(
                "",
                ""
            ) ||
            (isType29 || isType28)
        ) {
            defaultGroup?.setVisibility(View.VISIBLE)
            offerGroup?.setVisibility(View.GONE)
            return
        }
        defaultGroup?.setVisibility(View.GONE)
        offerGroup?.setVisibility(View.VISIBLE)
        val offerText =
            findView(2131365021) as AppCompatTextView?
        val offerPrice = SubscriptionChecker.priceFor(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
        val template = resources.getString(2132017800)
        // The offer price is formatted into the resolved template as its single argument.
        val offerFormat = ViewBundleHelper.formatString(
            arrayOf<Any?>(offerPrice),
            1,
            FormatResolver.resolve("", "", template, template),
            "",
            ""
        )
        val offerSpan = SpannableString(offerFormat)
        // Relies on the formatted text containing offerPrice; the three spans below all style that
        // substring.
        val index = offerFormat.indexOf(offerPrice!!)
        val end = index + offerPrice.length
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start of the price picks up
        // the colour.
        offerSpan.setSpan(
            ForegroundColorSpan(requireContext().resources.getColor(2131099831)),
            index,
            end,
            17
        )
        // 1.2222222 is 11/9, so 18sp text is drawn at 22sp.
        offerSpan.setSpan(
            RelativeSizeSpan(1.2222222f),
            index,
            end,
            33
        )
        offerSpan.setSpan(
            CustomTypefaceSpan(FontLoader.load(2131296266, requireContext())),
            index,
            end,
            33
        )
        offerText?.setText(offerSpan)
        // Replaces the share listener set earlier. The offer path buys through
        // PurchaseHelper.startPurchase and calls sendShare(false) instead of sendShare(true).
        this.shareButton?.setOnClickListener(ShareClickListener(this))
        if (context != null) {
            // The value is joined from the same parts that logShare and sendShare use.
            // resultType!! runs only when this path is reached.
            EventLogger.logBundle(
                context,
                Bundle().apply {
                    putString(
                        NetUtils.decodeString("", ""), IntHashUtils.join(
                            AppConstants.buildParams(requireContext()),
                            "_",
                            AdUtils.buildAdLabel(
                                resultType!!,
                                sourceName,
                                sourceTag
                            ),
                            "value"
                        )
                    )
                },
                NetUtils.decodeString("", "")
            )
            BundleLogger.logBundleEvent(
                AppContextHolder.get(),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        }
    }

    /**
     * Insets are applied and purchaseState is observed with this fragment as the lifecycle owner,
     * so updates arrive only while it is active. A true value finishes the activity unless the
     * fragment is already gone.
     */
    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        SubscriptionChecker.purchaseState.observe(this) { purchased ->
            if (purchased == true && !this@ResultFragment.isGone()) {
                this@ResultFragment.activity?.finish()
            }
        }
    }

    /**
     * Returns true when the activity is missing, destroyed or finishing, or the fragment is not
     * added, is being removed, or is detached. Asynchronous callbacks check it before touching the
     * fragment.
     */
    fun isGone(): Boolean {
        val activity = this.activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing && this.isAdded && !this.isRemoving && !this.isDetached) {
            return false
        }
        return true
    }

    /**
     * Does nothing unless SubscriptionChecker.isSubscribed(context) holds. postValue delivers true
     * to the observer from onViewReady later on the main thread, which then finishes the activity.
     * fromFragment picks the context for the bundle: the fragment's own context when true, the
     * context from AppContextHolder when false.
     */
    fun sendShare(fromFragment: Boolean) {
        if (SubscriptionChecker.isSubscribed(context)) {
            SubscriptionChecker.purchaseState.postValue(true)
            if (context != null) {
                val num = resultType
                if (num != null) {
                    // Logged only when both a context and resultType exist, matching the checks
                    // made before logShare is called.
                    EventLogger.logEvent(
                        context,
                        NetUtils.decodeString("", ""),
                        AdUtils.buildAdName(num.toInt(), sourceName, sourceTag)
                    )
                    if (context != null) {
                        val string: String = NetUtils.decodeString("", "")
                        if (fromFragment) {
                            EventLogger.logBundle(
                                context,
                                Bundle().apply {
                                    putString(
                                        NetUtils.decodeString("", ""), IntHashUtils.join(
                                            AppConstants.buildParams(
                                                requireContext()
                                            ),
                                            "_",
                                            AdUtils.buildAdLabel(
                                                resultType!!,
                                                sourceName,
                                                sourceTag
                                            ),
                                            "value"
                                        )
                                    )
                                },
                                NetUtils.decodeString("", "")
                            )
                            BundleLogger.logBundleEvent(
                                AppContextHolder.get(),
                                NetUtils.decodeString(
                                    "",
                                    ""
                                ),
                                NetUtils.decodeString("", ""), string
                            )
                        } else {
                            // Uses AppContextHolder.get() for both the bundle parameters and the
                            // logger instead of requireContext(), as on the ShareClickListener
                            // path.
                            EventLogger.logBundle(
                                AppContextHolder.get(),
                                Bundle().apply {
                                    putString(
                                        NetUtils.decodeString("", ""), IntHashUtils.join(
                                            AppConstants.buildParams(
                                                AppContextHolder
                                                    .get()
                                            ),
                                            "_",
                                            AdUtils.buildAdLabel(
                                                resultType!!,
                                                sourceName,
                                                sourceTag
                                            ),
                                            "value"
                                        )
                                    )
                                },
                                NetUtils.decodeString("", "")
                            )
                            BundleLogger.logBundleEvent(
                                AppContextHolder.get(),
                                NetUtils.decodeString(
                                    "",
                                    ""
                                ),
                                NetUtils.decodeString("", ""), string
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NO_VALUE: Int = 0
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending hideRunnable so it does not run while the fragment is paused.
        this.handler.removeCallbacks(this.hideRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting leaves at most one pending run. Each resume restarts the 200 ms
        // delay.
        this.handler.removeCallbacks(this.hideRunnable)
        this.handler.postDelayed(this.hideRunnable, 200)
    }

    /**
     * Returns without logging when there is no context. Each branch logs a bundle through
     * EventLogger and then an event through BundleLogger, and isShared picks the branch.
     * resultType must not be null because of the !! inside.
     */
    fun logShare(isShared: Boolean) {
        if (context == null) {
            return
        }
        val string: String =
            NetUtils.decodeString("", "")
        if (isShared) {
            EventLogger.logBundle(
                context,
                Bundle().apply {
                    putString(
                        NetUtils.decodeString("", ""), IntHashUtils.join(
                            AppConstants.buildParams(requireContext()),
                            "_",
                            AdUtils.buildAdLabel(
                                resultType!!,
                                sourceName,
                                sourceTag
                            ),
                            "value"
                        )
                    )
                },
                NetUtils.decodeString("", "")
            )
            BundleLogger.logBundleEvent(
                requireContext(),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", ""), string
            )
            return
        }
        EventLogger.logBundle(
            context,
            Bundle().apply {
                putString(
                    NetUtils.decodeString("", ""), IntHashUtils.join(
                        AppConstants.buildParams(requireContext()),
                        "_",
                        AdUtils.buildAdLabel(
                            resultType!!,
                            sourceName,
                            sourceTag
                        ),
                        "value"
                    )
                )
            },
            NetUtils.decodeString("", "")
        )
        BundleLogger.logBundleEvent(
            requireContext(),
            NetUtils.decodeString(
                "",
                ""
            ), NetUtils.decodeString("", ""), string
        )
    }
}
