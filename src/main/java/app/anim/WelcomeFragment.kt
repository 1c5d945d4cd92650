/*
 * Runs a screen that shows a title, a date line, a subtitle, a yearly price and a struck-through
 * original price, with close and continue buttons, a ripple view and a Lottie animation view.
 * onCreateView inflates the layout and builds a WelcomeBinding by looking up each child view,
 * throwing if any is missing; setupViews then fills in the texts, spans and click listeners and
 * sets the content margins for the display class. Both setupViews and onViewReady read the binding
 * with !!, so they must run after onCreateView and before onDestroy clears it. One main-looper
 * handler carries every delayed task, and onDestroy empties it before dropping the binding.
 * finishWithResult logs the text from buildShareText, posts to App.subscriptionReady and finishes
 * the host activity.
 */
package app.anim

import actions.PendingRunnable
import actions.PostedRunnable
import app.core.EventLogger
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.subscription.SubscriptionChecker
import callbacks.ActionClickListener
import app.callbacks.CodecSelectorAdapter
import app.callbacks.UiTask
import app.callbacks.WindowInsetsHelper
import app.strings.StringDecoder
import com.airbnb.lottie.LottieAnimationView
import common.StringChecks
import app.config.SkinDetailConfig
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.views.GradientTextView
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import id.StatsBinding
import id.WelcomeBinding
import app.systembars.BottomMarginInsetsListener
import app.locale.LanguageManager
import observers.SubscriptionStateHandler
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.log2.AlarmSettings
import app.events.HtmlFormatter
import app.events.TextHelper
import ads.view.DispatchRunnable
import app.text.TextFormatter
import app.audio2.AudioFileUtil

/**
 * Views are reached only through the binding field, which lives from the end of onCreateView until
 * the end of onDestroy.
 */
class WelcomeFragment : BaseFragment() {

    /**
     * Filled from the fragment arguments in setupViews; it stays null when there are no arguments,
     * and finishWithResult logs only when it is non-null.
     */
    var position: Int? = null
    /**
     * Like position, these are null without arguments; with arguments but no matching key,
     * getString returns the default passed to it.
     */
    var section: String? = null
    var variant: String? = null
    /**
     * Assigned only in onCreateView, once every required child view is found, and set back to null
     * as the last step of onDestroy.
     */
    var binding: WelcomeBinding? = null
    /**
     * Bound to the main looper, so every posted task runs on the UI thread, and a single
     * removeCallbacksAndMessages(null) call can cancel them all.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so onPause and onResume can remove exactly the copy that onResume
     * posted.
     */
    private val dismissRunnable = PendingRunnable(this, 5)

    /**
     * This class inflates its view itself in onCreateView from a fixed layout resource, so this
     * class never uses the value returned here.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Returns at once when the fragment is not attached to a context; otherwise it fills every
     * text and listener before checking the display size for the margins.
     */
    override fun setupViews() {
        if (context == null) {
            return
        }
        val bundle = getArguments()
        // getArguments() is read separately for each field; a missing int key gives 0 from getInt,
        // not null.
        this.position = if (bundle != null) bundle.getInt(StringDecoder.decode("", "")) else null
        val bundle2 = getArguments()
        this.section = if (bundle2 != null) bundle2.getString(StringDecoder.decode("", ""), "") else null
        val bundle3 = getArguments()
        this.variant = if (bundle3 != null) bundle3.getString(StringDecoder.decode("", ""), "") else null
        // Throws if called before onCreateView has built the binding or after onDestroy has
        // cleared it.
        val binding = this.binding!!
        val dateString = resources.getString(2132018127)
        binding.dateText.setText(HtmlFormatter.wrap("-", StringChecks.checked("", "", dateString, dateString), "-"))
        val binding2 = this.binding!!
        var paperTitle = resources.getString(2132017277)
        // The split is done only for a non-empty title, and only when the current locale's
        // language matches the decoded code.
        if (!TextHelper.isEmptyText("", "", paperTitle, paperTitle)) {
            val language = LanguageManager.currentLocale.language
            // For this one language the title is split onto two lines at its first space
            if (language.lowercase() == StringDecoder.decode("", "")) {
                // Only the first space is replaced: "Good Morning Skin" becomes "Good\nMorning
                // Skin", and a title with no space is left as it is.
                val spaceIndex: Int = paperTitle.indexOf(' ')
                if (spaceIndex != -1) {
                    val substring = paperTitle.substring(0, spaceIndex)
                    val substring2 = paperTitle.substring(spaceIndex + 1)
                    paperTitle = substring + "\n" + substring2
                }
            }
        }
        binding2.titleText.setText(paperTitle)
        val subtitle = getString(2132017796)
        val binding3 = this.binding!!
        // Line breaks are removed before lowercasing, so "Skin\nCare" reaches the formatter as
        // "skincare", with no space added where the break was.
        val formattedSubtitle = TextFormatter.formatText(
            subtitle.replace("\n", "").lowercase()
        )
        binding3.priceText.setText(formattedSubtitle)
        val binding4 = this.binding!!
        // Posting on the ripple view defers the runnable until after the current pass on the UI
        // thread, when the view is attached to the window.
        binding4.rippleView.post(PostedRunnable(this, 6))
        val binding5 = this.binding!!
        binding5.closeButton.setOnClickListener(ActionClickListener(this, 4))
        val binding6 = this.binding!!
        binding6.continueButton.setOnClickListener(SharePromptClickListener(this))
        // The context is checked again because the price section calls requireContext(), which
        // throws when the fragment is detached.
        if (getContext() != null) {
            val binding7 = this.binding!!
            val priceView = binding7.stats.price
            val requireContext = requireContext()
            // Asks SubscriptionChecker for a price over a 365-day period; the result is then both
            // formatted into the line and searched for inside it.
            val periodPrice = SubscriptionChecker.getPeriodPrice(
                365,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            val priceLine = requireContext.resources.getString(2132018191, periodPrice.toString())
            val priceSpan = SpannableString(priceLine)
            // The colour span starts where the price text first appears in the formatted line,
            // e.g. "Only $9.99 a year" with "$9.99" gives start 5 and end 10; if it is not found,
            // the span covers the first characters instead.
            var priceStart = priceLine.indexOf(periodPrice!!)
            if (priceStart < 0) {
                priceStart = 0
            }
            val color = requireContext.resources.getColor(2131099855)
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start of the
            // range takes the colour and text at the end does not.
            priceSpan.setSpan(ForegroundColorSpan(color), priceStart, periodPrice.length + priceStart, 17)
            priceView.setText(priceSpan)
            val originalPrice = SubscriptionChecker.getOriginalPrice()
            val context = getContext()!!
            val compareLine = context.resources.getString(
                2132017797,
                SubscriptionChecker.getCurrentPrice(),
                originalPrice
            )
            // The strike-through is applied only when both the original price and the formatted
            // line are non-empty; otherwise the originalPrice view keeps its text from the layout.
            if (originalPrice != null && originalPrice.length != 0 && compareLine.length != 0) {
                val compareSpan = SpannableString(compareLine)
                var strikeStart = 0
                val found = compareLine.indexOf(originalPrice)
                if (found >= 0) {
                    strikeStart = found
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; as with the price colour, a missing
                // match falls back to a start of 0.
                compareSpan.setSpan(StrikethroughSpan(), strikeStart, originalPrice.length + strikeStart, 33)
                val binding8 = this.binding!!
                binding8.stats.originalPrice.setText(compareSpan)
            }
        }
        val binding9 = this.binding!!
        val imageView2 = binding9.mainImage
        if (imageView2 != null) {
            // An image that has not been laid out yet, or that has a pending layout, gets a layout
            // listener and leaves the inset handling to it; the close-button insets are set here
            // only when layout is already done.
            if (!imageView2.isLaidOut() || imageView2.isLayoutRequested()) {
                imageView2.addOnLayoutChangeListener(ImageLayoutListener(this))
            } else if (!AudioFileUtil.isFragmentAlive(this, true) && context != null) {
                val binding10 = this.binding!!
                val imageView3 = binding10.closeButton
                ViewCompat.setOnApplyWindowInsetsListener(imageView3, WindowInsetsHelper())
                ViewCompat.requestApplyInsets(imageView3)
            }
        }
        // The first group of display checks takes priority: a device that matches both groups gets
        // only the first margin dimension.
        if (DisplayUtils.isTabletRange1800(context) || DisplayUtils.isLandscape(context) || DisplayUtils.isAspectBelow1Point5(
                context
            )
        ) {
            val binding11 = this.binding!!
            val layoutParams = binding11.contentLayout.getLayoutParams()
            val layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
            // getDimension returns a float and toInt truncates it, so 24.75 px becomes a 24 px
            // margin; the same value goes on both the start and end sides.
            val dimensionPixelSize = resources.getDimension(2131165742).toInt()
            layoutParams2.setMarginStart(dimensionPixelSize)
            layoutParams2.setMarginEnd(dimensionPixelSize)
            val binding12 = this.binding!!
            binding12.contentLayout.setLayoutParams(layoutParams2)
        } else if (DisplayUtils.isWidthAtMost480(context) || DisplayUtils.isTablet(context) || DisplayUtils.isNarrowAspect(
                context
            )
        ) {
            // Reached only when none of the first three checks matched; a display that matches
            // neither group keeps the margins from the layout.
            val binding13 = this.binding!!
            val layoutParams3 = binding13.contentLayout.getLayoutParams()
            val layoutParams4 = layoutParams3 as ConstraintLayout.LayoutParams
            val dimensionPixelSize2 = resources.getDimension(2131165943).toInt()
            layoutParams4.setMarginStart(dimensionPixelSize2)
            layoutParams4.setMarginEnd(dimensionPixelSize2)
            val binding14 = this.binding!!
            binding14.contentLayout.setLayoutParams(layoutParams4)
        }
    }

    /**
     * Runs after the binding exists and wires behaviour that needs the view tree: insets, RTL
     * flipping, the subscription observer and two delayed tasks.
     */
    override fun onViewReady() {
        val binding = this.binding!!
        val view = binding.spacer
        view::class.simpleName
        // The spacer's bottom margin follows the window insets through BottomMarginInsetsListener,
        // and the request that follows applies the current insets at once.
        ViewCompat.setOnApplyWindowInsetsListener(view, BottomMarginInsetsListener(true))
        ViewCompat.requestApplyInsets(view)
        val binding2 = this.binding!!
        // Applied to the root, so the whole layout is adjusted in one call rather than view by
        // view.
        LayoutUtils.flipViewForRtl(binding2.root)
        // The fragment itself is the lifecycle owner, so updates stop once the fragment is
        // destroyed, not when only its view is.
        SubscriptionChecker.subscriptionLive
            .observe(this, Observer(SubscriptionStateHandler(this, 1)))
        // The two delays are fixed, so the UiTask at 360 ms always runs before the
        // DispatchRunnable at 400 ms, unless onDestroy removes both first.
        handler.postDelayed(UiTask(this, 3), 360)
        handler.postDelayed(DispatchRunnable(this, 7), 400)
    }

    /**
     * Work is stopped while the binding is still set, because the animation and ripple are reached
     * through it; the binding is cleared only after super.onDestroy().
     */
    override fun onDestroy() {
        // A null token removes every pending callback on this handler, including the two posted in
        // onViewReady and dismissRunnable.
        handler.removeCallbacksAndMessages(null)
        val binding = this.binding!!
        // Stops the view animation on the Lottie view and then the ripple, so neither keeps
        // running after the fragment is gone.
        binding.animationView.clearAnimation()
        val binding2 = this.binding!!
        binding2.rippleView.stop()
        super.onDestroy()
        // Any later call that reads the binding with !! will now throw.
        this.binding = null
    }

    /**
     * Builds the text by appending, in order: an intro, a separator, the config status, a second
     * separator, optional extra text, the footer and a trailing piece.
     */
    fun buildShareText(includeExtra: Boolean): String {
        val sb: StringBuilder = StringBuilder()
        var footerFirst = ""
        val intro = StringDecoder.decode("", "")
        // The cast fails if the config holder has no value yet, so the config must be loaded
        // before this is called.
        val status = (SkinDetailConfig.instance.value as SkinDetailConfig).getStatus()
        val footerSecond: String
        // The footer text depends on whether the setting is enabled
        if (AlarmSettings.current().enabled) {
            footerSecond = ""
        } else {
            footerFirst = ""
            footerSecond = ""
        }
        // The pair passed here comes from the branch above, so the footer text follows the alarm
        // setting read at call time.
        val footer = StringDecoder.decode(footerFirst, footerSecond)
        sb.append(intro)
        sb.append(StringDecoder.decode("", ""))
        sb.append(status)
        sb.append(StringDecoder.decode("", ""))
        // appendEncoded writes into the same builder, so the extra text always sits between the
        // status and the footer; finishWithResult passes false and leaves it out.
        if (includeExtra) {
            CodecSelectorAdapter.appendEncoded(
                sb,
                4,
                "",
                ""
            )
        }
        // The footer and the trailing piece are appended last, after any extra text.
        val sb2: String = sb.append(footer).append(StringDecoder.decode("", "")).toString()
        return sb2
    }

    /**
     * Logging needs both an attached context and a position from the arguments; the ready signal
     * and finishing still happen without them.
     */
    fun finishWithResult() {
        if (getContext() != null && this.position != null) {
            EventLogger.log(
                getContext(),
                StringDecoder.decode("", ""),
                buildShareText(false)
            )
        }
        // postValue may be called from any thread; observers receive true on the main thread.
        App.subscriptionReady.postValue(true)
        val activity = getActivity()
        if (activity != null) {
            // The activity is finished only while the fragment is attached; when detached there is
            // nothing to close.
            activity.finish()
        }
    }

    /**
     * Builds the binding by hand and returns the root only when every required child view is
     * found; otherwise it throws a NullPointerException naming the missing view's resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // machinery adds the view later.
        val inflate = inflater.inflate(2131558722, container, false)
        // Before each lookup, i is set to the id being looked for, so the final throw names the
        // first view that was not found, e.g. the Lottie view's id when that view is missing.
        var i: Int = 2131362042
        // Leaving this block reports the missing view by the id in i
        run lookup@{
            val imageView: AppCompatImageView? = ViewBindings.findChildViewById(inflate, 2131362042)
            if (imageView != null) {
                // The root is cast without a check, so the layout root must be a ConstraintLayout.
                val layout = inflate as ConstraintLayout
                i = 2131362304
                val contentLayout: ConstraintLayout? = ViewBindings.findChildViewById(inflate, 2131362304)
                if (contentLayout != null) {
                    i = 2131362523
                    val imageView2: AppCompatImageView? = ViewBindings.findChildViewById(inflate, 2131362523)
                    if (imageView2 != null) {
                        i = 2131362983
                        val statsView: View? = ViewBindings.findChildViewById(inflate, 2131362983)
                        if (statsView != null) {
                            // Views inside the stats group are tracked in their own innerId,
                            // because they are searched under statsView rather than under the
                            // root.
                            var innerId = 2131364386
                            if (ViewBindings.findChildViewById<Space>(statsView, 2131364386) != null) {
                                innerId = 2131364387
                                if (ViewBindings.findChildViewById<Space>(statsView, 2131364387) != null) {
                                    innerId = 2131365047
                                    val originalPriceView: AppCompatTextView? =
                                        ViewBindings.findChildViewById(statsView, 2131365047)
                                    if (originalPriceView != null) {
                                        innerId = 2131365076
                                        val priceView: AppCompatTextView? =
                                            ViewBindings.findChildViewById(statsView, 2131365076)
                                        if (priceView != null) {
                                            // The stats sub-binding is built only after both price
                                            // text views are found; the two Space children are
                                            // checked but not kept.
                                            val stats = StatsBinding(originalPriceView, priceView)
                                            i = 2131363201
                                            val imageView3: AppCompatImageView? =
                                                ViewBindings.findChildViewById(inflate, 2131363201)
                                            if (imageView3 != null) {
                                                i = 2131363506
                                                val animationView: LottieAnimationView? =
                                                    ViewBindings.findChildViewById(inflate, 2131363506)
                                                if (animationView != null) {
                                                    i = 2131363888
                                                    val rippleView: PrepiumRippleView? =
                                                        ViewBindings.findChildViewById(inflate, 2131363888)
                                                    if (rippleView != null) {
                                                        i = 2131364307
                                                        if (ViewBindings.findChildViewById<Space>(inflate, 2131364307) != null) {
                                                            i = 2131364312
                                                            if (ViewBindings.findChildViewById<Space>(inflate, 2131364312) != null) {
                                                                i = 2131364313
                                                                if (ViewBindings.findChildViewById<Space>(inflate, 2131364313) != null) {
                                                                    i = 2131364318
                                                                    val spacer: Space? =
                                                                        ViewBindings.findChildViewById(inflate, 2131364318)
                                                                    if (spacer != null) {
                                                                        i = 2131364328
                                                                        if (ViewBindings.findChildViewById<Space>(inflate, 2131364328) != null) {
                                                                            i = 2131364405
                                                                            if (ViewBindings.findChildViewById<Space>(inflate, 2131364405) != null) {
                                                                                i = 2131364406
                                                                                val frameLayout: FrameLayout? =
                                                                                    ViewBindings.findChildViewById(inflate, 2131364406)
                                                                                if (frameLayout != null) {
                                                                                    i = 2131364417
                                                                                    if (ViewBindings.findChildViewById<Space>(inflate, 2131364417) != null) {
                                                                                        i = 2131364754
                                                                                        val textView: AppCompatTextView? =
                                                                                            ViewBindings.findChildViewById(inflate, 2131364754)
                                                                                        if (textView != null) {
                                                                                            i = 2131365044
                                                                                            val gradientText: GradientTextView? =
                                                                                                ViewBindings.findChildViewById(inflate, 2131365044)
                                                                                            if (gradientText != null) {
                                                                                                i = 2131365045
                                                                                                val gradientText2: GradientTextView? =
                                                                                                    ViewBindings.findChildViewById(inflate, 2131365045)
                                                                                                if (gradientText2 != null) {
                                                                                                    i = 2131365195
                                                                                                    if (ViewBindings.findChildViewById<CardView>(inflate, 2131365195) != null) {
                                                                                                        i = 2131365196
                                                                                                        val frameLayout2: FrameLayout? =
                                                                                                            ViewBindings.findChildViewById(inflate, 2131365196)
                                                                                                        if (frameLayout2 != null) {
                                                                                                            // Several Space views and the CardView are only
                                                                                                            // checked for presence; the binding keeps the
                                                                                                            // fourteen views that setupViews, onViewReady and
                                                                                                            // onDestroy use.
                                                                                                            this.binding = WelcomeBinding(
                                                                                                                layout,
                                                                                                                imageView,
                                                                                                                contentLayout,
                                                                                                                imageView2,
                                                                                                                stats,
                                                                                                                imageView3,
                                                                                                                animationView,
                                                                                                                rippleView,
                                                                                                                spacer,
                                                                                                                frameLayout,
                                                                                                                textView,
                                                                                                                gradientText,
                                                                                                                gradientText2,
                                                                                                                frameLayout2
                                                                                                            )
                                                                                                            // This is the only successful exit; every other path
                                                                                                            // ends in one of the two throws below.
                                                                                                            return layout
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when any lookup after the stats group fails;
                                            // leaving the run block goes to the outer throw with i
                                            // still holding the missing id.
                                            return@lookup
                                        }
                                    }
                                }
                            }
                            // A view missing inside the stats group is named through the group's resources
                            val resourceName = statsView.resources.getResourceName(innerId)
                            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
                        }
                    }
                }
            }
        }
        // Covers a missing view before the stats group, and any view after it via return@lookup.
        val resources = inflate.resources
        throw NullPointerException(StringDecoder.decode("", "") + resources.getResourceName(i))
    }

    /**
     * Removing dismissRunnable here means a pause within 200 ms of resuming stops it from running.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(dismissRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one copy pending, so repeated resumes do not stack
        // runs.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, 200)
    }
}
