/*
 * Builds a discount detail screen whose description shows the original price struck through.
 * onCreateView inflates the layout, checks that every required child exists, and keeps the ones
 * used later in a DetailBinding on a root that starts fully transparent. setupViews reads the
 * fragment arguments into itemType, title and subtitle, wires the two click listeners, formats the
 * price text, applies icon insets (now or after the first layout via LayoutReadyListener), sizes
 * animationTwo's side margins and starts animationOne. onViewReady writes a settings flag, starts
 * animationTwo and observes the subscription status. The binding is shared with both listener
 * classes and is nulled in onDestroy, so any of them running after that throws.
 */
package app.iap.discount

import androidx.viewbinding.ViewBindings
import face.yoga.exercise.massage.skincare.R
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.Space
import androidx.lifecycle.Observer
import app.context.AppContextHolder
import app.audio2.AudioFileUtil
import app.callbacks.ClickDispatcher6
import app.callbacks.CodecSelectorAdapter
import app.callbacks.FragmentDismissFunction
import app.callbacks.WindowInsetsHelper
import app.core.DisplayUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.systembars.BottomMarginInsetsListener
import app.workout.ui.DelayedTask
import androidx.core.view.ViewCompat
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import id.DetailBinding
import pricing.PriceBlockBinding
import app.subscription.SubscriptionChecker
import tasks.PostLayoutAction

internal class DetailFragment : BaseFragment() {

    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread; onDestroy clears
     * everything still queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The same instance is posted in onResume and removed in onPause, so removal depends on
     * reusing this one object.
     */
    private val refreshRunnable = DelayedTask(this, 9)

    /**
     * Stays null until setupViews reads the arguments, and stays null if there are none; getLabel
     * and buildDescription branch on it, and ShareClickListener skips all logging while it is
     * null.
     */
    var itemType: Int? = null
    var title: String? = null
    var subtitle: String? = null
    /**
     * Set in onCreateView and nulled in onDestroy; every access uses !!, so any use outside that
     * window throws.
     */
    var binding: DetailBinding? = null

    /**
     * The layout is inflated directly in onCreateView rather than looked up through this id.
     */
    override fun getLayoutId(): Int = -1

    override fun setupViews() {
        // Without a context nothing is wired: no arguments are read, no listeners are set and no
        // animation starts.
        if (context == null) return

        val args = arguments
        // Bundle.getInt returns 0 for a missing key, so itemType is 0 rather than null whenever a
        // bundle exists.
        itemType = args?.getInt(NetUtils.decodeString("", ""))
        // The "" default covers a missing key; with no bundle at all the result is still null.
        title = args?.getString(NetUtils.decodeString("", ""), "")
        subtitle = args?.getString(NetUtils.decodeString("", ""), "")

        binding!!.icon.setOnClickListener(ClickDispatcher6(this, 3))
        binding!!.shareCard.setOnClickListener(ShareClickListener(this))

        if (context != null) {
            val original = SubscriptionChecker.originalPrice()
            val context = this.context!!
            val res = context.resources
            val discount = SubscriptionChecker.discountValue()
            val template = res.getString(R.string.detail_desc_prefix, discount, original)

            // The strikethrough is applied only when both the original price and the formatted
            // text are non-empty; otherwise priceBlock keeps its layout text.
            if (original != null && original.length != 0 && template.length != 0) {
                val spannable = SpannableString(template)
                // With template "Save 50% – was $9.99" and original "$9.99", indexOf gives 15, so
                // characters 15 to 20 are struck; a miss (-1) falls back to the start of the text.
                var idx = template.indexOf(original)
                if (idx < 0) idx = 0
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                // span is not struck through.
                spannable.setSpan(StrikethroughSpan(), idx, idx + original.length, 33)
                (binding!!.priceBlock.text as AppCompatTextView).text = spannable
            }
        }

        // Apply the icon insets now if the root is already laid out, otherwise after its next layout
        val root = binding!!.root
        if (root != null) {
            // Sizes are valid only when the root is laid out and no new layout is pending;
            // otherwise the inset setup waits for LayoutReadyListener.
            if (root.isLaidOut && !root.isLayoutRequested) {
                // Insets are installed only when AudioFileUtil.isFragmentAlive returns false, the
                // same test LayoutReadyListener applies.
                val isAlive = AudioFileUtil.isFragmentAlive(this, true)
                if (!isAlive && context != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(binding!!.icon, WindowInsetsHelper())
                    // Requesting insets right away delivers the current ones to the new listener
                    // instead of waiting for the next inset change.
                    ViewCompat.requestApplyInsets(binding!!.icon)
                }
            } else {
                // The listener removes itself on its first callback, so the deferred setup runs
                // once.
                root.addOnLayoutChangeListener(LayoutReadyListener(this))
            }
        }

        when {
            // The first matching branch wins: a screen that passes checks in both groups gets the
            // large margin, and one that passes none keeps the margins from the layout.
            DisplayUtils.isTabletRange1800(context) ||
            DisplayUtils.isLandscape(context) ||
            DisplayUtils.isAspectBelow1Point5(context) -> {
                val params = binding!!.animationTwo.layoutParams as ConstraintLayout.LayoutParams
                // getDimension returns pixels as a float and toInt truncates, so 45.75 becomes 45.
                val px45 = resources.getDimension(R.dimen.detail_side_margin_large).toInt()
                params.marginStart = px45
                params.marginEnd = px45
                // Assigning layoutParams again makes the view request a new layout with the
                // changed margins.
                binding!!.animationTwo.layoutParams = params
            }
            DisplayUtils.isWidthAtMost480(context) ||
            DisplayUtils.isTablet(context) ||
            DisplayUtils.isNarrowAspect(context) -> {
                val params = binding!!.animationTwo.layoutParams as ConstraintLayout.LayoutParams
                val px23 = resources.getDimension(R.dimen.detail_side_margin_mid).toInt()
                params.marginStart = px23
                params.marginEnd = px23
                binding!!.animationTwo.layoutParams = params
            }
        }

        // animationOne starts here, while animationTwo waits until onViewReady.
        binding!!.animationOne.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    override fun onViewReady() {
        // Stores true under the decoded key in the settings prefs and notifies their listeners.
        SettingsPrefs.putBooleanAndNotify(AppContextHolder.get(), NetUtils.decodeString("", ""), true)

        val space = binding!!.space
        // The class name is looked up but not used
        space::class.simpleName
        val listener = BottomMarginInsetsListener(true)
        ViewCompat.setOnApplyWindowInsetsListener(space, listener)
        // Requesting insets right away hands the space its current bottom inset.
        ViewCompat.requestApplyInsets(space)

        // Bound to this fragment's lifecycle, so values stop arriving once it is destroyed;
        // ShareCallback posts true here after a successful subscription.
        SubscriptionChecker.instance.statusLiveData.observe(this,
            Observer<Boolean> { FragmentDismissFunction(this, 1).invoke(it) })

        binding!!.animationTwo.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    fun getLabel(): String {
        // 37, 39–40 and 41–42 each pick their own label; any other value, null included, gets the
        // fallback.
        return when (itemType) {
            37 -> NetUtils.decodeString("", "")
            39, 40 -> NetUtils.decodeString("", "")
            41, 42 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
    }

    /**
     * Code is 4 for type 33, 5 for 43 and 44, and 0 otherwise, and it is encoded only when
     * includeD is true, which both callers pass.
     */
    fun buildDescription(includeD: Boolean): String {
        val code = when (itemType) {
            33 -> 4
            43, 44 -> 5
            else -> 0
        }
        val sb = StringBuilder()
        val first = NetUtils.decodeString("", "")
        val second = NetUtils.decodeString("", "")
        sb.append(first)
        sb.append(NetUtils.decodeString("", ""))
        sb.append(second)
        sb.append(NetUtils.decodeString("", ""))
        if (includeD) {
            CodecSelectorAdapter.appendEncoded(sb, code, "", "")
        }
        return sb.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_detail_list, container, false)

        // Reports a required child view that is missing from the inflated layout
        fun missingView(parent: View, id: Int): Nothing {
            // getResourceName returns the "package:type/entry" form, which names the missing view
            // in the exception message.
            val resourceName = parent.resources.getResourceName(id)
            throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
        }

        // The result is discarded, but the lookup still makes inflation fail if this view is
        // absent.
        ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362042) ?: missingView(root, 2131362042)
        // A root of any other type throws ClassCastException here.
        val layout = root as ConstraintLayout
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362304) ?: missingView(root, 2131362304)
        ViewBindings.findChildViewById<ImageView>(root, 2131362546) ?: missingView(root, 2131362546)

        // Included price block and its children
        val priceView = ViewBindings.findChildViewById<View>(root, 2131362983) ?: missingView(root, 2131362983)
        // These children are searched inside the included price view, not the whole root.
        ViewBindings.findChildViewById<Space>(priceView, 2131364386) ?: missingView(priceView, 2131364386)
        ViewBindings.findChildViewById<Space>(priceView, 2131364387) ?: missingView(priceView, 2131364387)
        ViewBindings.findChildViewById<AppCompatTextView>(priceView, 2131365046) ?: missingView(priceView, 2131365046)
        val priceText = ViewBindings.findChildViewById<AppCompatTextView>(priceView, 2131365047)
            ?: missingView(priceView, 2131365047)
        // The cast only checks the type; it throws if the included root is not a ConstraintLayout.
        priceView as ConstraintLayout
        // Of the price block's children, only the text view is kept; setupViews writes the
        // struck-through price into it.
        val priceBlock = PriceBlockBinding(priceText)

        val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131363201) ?: missingView(root, 2131363201)
        val animationOne = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131363504) ?: missingView(root, 2131363504)
        val animationTwo = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131363515) ?: missingView(root, 2131363515)
        val animationThree = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131363527) ?: missingView(root, 2131363527)
        ViewBindings.findChildViewById<Space>(root, 2131364307) ?: missingView(root, 2131364307)
        ViewBindings.findChildViewById<Space>(root, 2131364312) ?: missingView(root, 2131364312)
        ViewBindings.findChildViewById<Space>(root, 2131364313) ?: missingView(root, 2131364313)
        val space = ViewBindings.findChildViewById<Space>(root, 2131364318) ?: missingView(root, 2131364318)
        ViewBindings.findChildViewById<Space>(root, 2131364328) ?: missingView(root, 2131364328)
        ViewBindings.findChildViewById<Space>(root, 2131364405) ?: missingView(root, 2131364405)
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131364406) ?: missingView(root, 2131364406)
        ViewBindings.findChildViewById<Space>(root, 2131364417) ?: missingView(root, 2131364417)
        ViewBindings.findChildViewById<AppCompatTextView>(root, 2131364754) ?: missingView(root, 2131364754)
        ViewBindings.findChildViewById<TextView>(root, 2131365044) ?: missingView(root, 2131365044)
        ViewBindings.findChildViewById<TextView>(root, 2131365045) ?: missingView(root, 2131365045)
        val shareCard = ViewBindings.findChildViewById<CardView>(root, 2131365195) ?: missingView(root, 2131365195)

        // The root layout fills two slots of the binding.
        binding = DetailBinding(
            layout,
            layout,
            priceBlock,
            icon,
            animationOne,
            animationTwo,
            animationThree,
            space,
            shareCard
        )
        // The view is returned fully transparent, and nothing in this class raises alpha again.
        layout.alpha = 0.0f
        return layout
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, refreshRunnable included.
        handler.removeCallbacksAndMessages(null)
        val binding = this.binding!!
        // Each animation is cleared while the binding is still set, before it is nulled below.
        binding.animationThree.clearAnimation()
        val binding2 = this.binding!!
        binding2.animationTwo.clearAnimation()
        val binding3 = this.binding!!
        binding3.animationOne.clearAnimation()
        super.onDestroy()
        // Nulled after super.onDestroy, so a listener that fires later fails on its binding!!
        // access.
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending refresh from running while the fragment is paused.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps repeated resumes from queuing a second post; the task runs 200 ms
        // after each resume.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 200L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.post runs the action on the UI thread only after the current work finishes and the
        // view is attached.
        view.post(PostLayoutAction(5, this, view))
    }

    companion object {
        /**
         * Read by ShareCallback.
         */
        const val DEFAULT_TYPE = 0
    }
}
