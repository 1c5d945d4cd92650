/*
 * Shows a post-purchase result screen: it inflates the layout by hand, binds its views into
 * ResultBinding, fills the title, subtitle and a styled summary, and runs a timed chain of
 * entrance animations. onCreateView must run first, because setupViews, onViewReady, the animation
 * helpers and SlideUpRunnable all read views through binding, which throws while _binding is null.
 * onViewReady posts its steps on one main-thread handler. At 140 ms it calls notifyPayActivity, at
 * 160 ms it pops and slides in the result image, and at 1920 ms it fades in the content layer.
 * animateImageIn then schedules SlideUpRunnable for the bottom container, onResume and onPause
 * manage a repeat post of animateImageIn, and onDestroy drops every pending callback before
 * clearing the binding.
 */
package app.iap.discount

import androidx.viewbinding.ViewBindings
import androidx.core.view.ViewCompat
import app.util3.AppUtils
import androidx.dynamicanimation.animation.DynamicAnimation as AnimProperties
import androidx.dynamicanimation.animation.SpringAnimation as ScaleSpring
import androidx.dynamicanimation.animation.SpringForce as SpringSettings
import app.subscription.SubscriptionChecker
import app.text.TextFormatter
import app.strings.NetUtils
import app.callbacks.WindowInsetsHelper
import app.audio2.AudioFileUtil
import app.core.LayoutUtils
import app.systembars.BottomMarginInsetsListener
import base.BaseFragment
import face.yoga.exercise.massage.skincare.iap.PayActivity
import app.carousel.animation.TypefaceStyleSpan
import databinding.ResultBinding
import fonts.FontLoader
import app.locale.LanguageManager
import app.locale.SupportedLanguages
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.lifecycle.lifecycleScope
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class PaySuccessFragment : BaseFragment() {

    /**
     * Holds stateless view helpers, so the nested SlideUpRunnable can call playLottie without a
     * fragment instance.
     */
    companion object {
        const val NO_VALUE = 0

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Accepts null so that callers such as SlideUpRunnable can pass _binding?.lottieBurst
         * after the binding was cleared, in which case nothing happens; the view is made visible
         * before playing so a hidden Lottie view still shows its animation.
         */
        fun playLottie(lottieView: LottieAnimationView?) {
            lottieView?.let {
                it.visibility = View.VISIBLE
                it.playAnimation()
            }
        }

        /**
         * Alpha is forced to 0 first, so a view that is already visible snaps to transparent and
         * then fades to opaque over duration ms; the content layer, shown at 160 ms by
         * animateImageIn, is hidden again and faded back in this way at 1920 ms.
         */
        fun fadeIn(view: View, duration: Long) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(1f)
                .setDuration(duration)
                .start()
        }

        /**
         * Scales a view from 20% to its full size (spring final position 1f). Low stiffness makes
         * the growth slow, and medium-bouncy damping lets it overshoot past 1 and swing back
         * before it rests.
         */
        fun popIn(image: View) {
            image.scaleX = 0.2f
            image.scaleY = 0.2f
            image.visibility = View.VISIBLE

            val scaleX = ScaleSpring(image, AnimProperties.SCALE_X)
            val scaleY = ScaleSpring(image, AnimProperties.SCALE_Y)
            // Both axes share one spring so they settle together
            val spring = SpringSettings(1f)
            spring.stiffness = SpringSettings.STIFFNESS_LOW
            spring.dampingRatio = SpringSettings.DAMPING_RATIO_MEDIUM_BOUNCY
            scaleX.spring = spring
            scaleY.spring = spring
            scaleX.setStartValue(0.2f)
            scaleY.setStartValue(0.2f)
            scaleX.start()
            scaleY.start()
        }
    }

    /**
     * Set only in onCreateView after every child lookup succeeds, and nulled at the end of
     * onDestroy; the binding getter throws a NullPointerException outside that window.
     */
    var _binding: ResultBinding? = null
    val binding get() = _binding!!

    /**
     * Bound to the main looper, so every delayed step posted by onViewReady, animateImageIn,
     * onResume and SlideUpRunnable runs on the UI thread; all of them are cancelled together in
     * onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so onPause and onResume can remove this exact instance; the lambdas posted
     * in onViewReady can only be cancelled through removeCallbacksAndMessages(null).
     */
    val animationRunnable = Runnable { animateImageIn() }
    /**
     * Null only when the fragment has no arguments; with arguments but no such key, getInt yields
     * 0.
     */
    var argParam: Int? = null
    /**
     * Counts shown in the summary; at their defaults of 0, updateSummaryText picks the singular
     * template for both.
     */
    var firstValue = 0
    var secondValue = 0
    /**
     * Marks whether the first summary update has already been launched; it is never reset, so only
     * the first setupViews call goes through the coroutine.
     */
    var dataJob: Job? = null

    override fun getLayoutId() = -1

    /**
     * Success leaves through the return inside run; any failed lookup falls through to the throw
     * below, so the method never returns a partially bound view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558724, container, false)
        // Every child view is looked up in layout order; the first missing id is reported below
        var missingId = 2131362042
        run {
            val backgroundImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362043
            // The result is not kept: this lookup only requires that the view exists, and
            // ResultBinding is built without it.
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362162
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            // The inflated root itself must be a ConstraintLayout, or this cast throws a
            // ClassCastException; it fills two slots of the ResultBinding constructor.
            val rootLayout = view as ConstraintLayout
            missingId = 2131362237
            val bottomContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131363201
            val btnBack = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131363230
            val resultImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363231
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363242
            val decorImageStart = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363243
            val decorImageEnd = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363391
            val contentLayer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131363392
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@run
            missingId = 2131363393
            val scrollDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131363494
            val animLeft = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363502
            val animCenter = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363503
            val animRight = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363504
            val checkLinear = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363507
            val lottieStar1 = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363525
            val lottieStar2 = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131363527
            val lottieBurst = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131364307
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364312
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364313
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364318
            val spacer = ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364328
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364347
            val bottomDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131364405
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = 2131364734
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364754
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131364913
            val summaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131364914
            val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131365195
            val btnClose = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            _binding = ResultBinding(
                rootLayout, backgroundImage, rootLayout, bottomContainer,
                btnBack, resultImage, decorImageStart, decorImageEnd, contentLayer,
                scrollView, scrollDivider, animLeft, animCenter, animRight,
                checkLinear, lottieStar1, lottieStar2, lottieBurst, spacer,
                bottomDivider, title, summaryText, subtitle, btnClose
            )
            // A non-local return from onCreateView out of the inline run block, so the throw below
            // is reached only after a return@run.
            return rootLayout
        }
        // missingId still holds the id whose lookup came back null, so the exception names the
        // first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
    }

    /**
     * Does nothing while the fragment is detached; otherwise fills the texts, wires both buttons
     * and defers the two layout-dependent steps until their views have been laid out.
     */
    override fun setupViews() {
        if (context == null) return

        argParam = arguments?.getInt(NetUtils.decodeString("", ""))
        arguments?.getString(NetUtils.decodeString("", ""), "")
        arguments?.getString(NetUtils.decodeString("", ""), "")

        // Both strings come from resources and depend on the current locale; the subtitle template
        // receives one formatted argument.
        binding.title.text =
            TextFormatter.format(resources.getString(2132017852))
        binding.subtitle.text =
            resources.getString(2132018798, NetUtils.decodeString("", ""))

        if (dataJob == null) {
            // lifecycleScope launches on the main thread, so the summary is filled shortly
            // afterwards rather than during this call; if activity is null, dataJob stays null and
            // the next call tries again.
            dataJob = activity?.lifecycleScope?.launch { updateSummaryText() }
        } else {
            updateSummaryText()
        }

        // Back asks a hosting PayActivity to show its coupon fragment, while close finishes the
        // whole activity.
        binding.btnBack.setOnClickListener { notifyPayActivity() }

        binding.btnClose.setOnClickListener { activity?.finish() }

        val mainLayout: View? = binding.mainLayout
        if (mainLayout != null) {
            // Acts only while AudioFileUtil.isFragmentAlive(this, true) returns false and a
            // context exists. requestApplyInsets makes the new listener receive the current insets
            // now instead of at the next inset dispatch.
            fun applyBackButtonInsets() {
                if (!AudioFileUtil.isFragmentAlive(this, true) && context != null) {
                    val btnBack = binding.btnBack
                    ViewCompat.setOnApplyWindowInsetsListener(btnBack, WindowInsetsHelper())
                    ViewCompat.requestApplyInsets(btnBack)
                }
            }

            // A view that is laid out with no pending layout request already has its size, so the
            // work runs at once; otherwise it waits for the next layout pass.
            if (mainLayout.isLaidOut && !mainLayout.isLayoutRequested) {
                applyBackButtonInsets()
            } else {
                mainLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself before doing the work, so it fires once and
                        // later layout passes do not re-apply the insets.
                        v.removeOnLayoutChangeListener(this)
                        applyBackButtonInsets()
                    }
                })
            }
        }

        NetUtils.decodeString("", "")
        val bottomContainer = binding.bottomContainer

        // Clears the image's constraint value when it is taller than the room left below the scroll view
        fun fitResultImage() {
            if (binding.bottomContainer.height != 0) {
                // Example: a bottomContainer 1000 px tall with scrollView.bottom at 700 leaves 300
                // px; a result image measured at 350 px exceeds that, so its vertical bias drops
                // to 0. A zero height means the container is not measured yet, and the step is
                // skipped.
                val available = binding.bottomContainer.height - binding.scrollView.bottom
                if (binding.resultImage.measuredHeight > available) {
                    val params = binding.resultImage.layoutParams as? ConstraintLayout.LayoutParams
                    // Skipping when the bias is already 0 avoids reassigning layoutParams, which
                    // would request another layout pass each time.
                    if (params != null && params.verticalBias != 0f) {
                        params.verticalBias = 0f
                        binding.resultImage.layoutParams = params
                    }
                }
            }
        }

        // Same once-after-layout rule as for the back button, here keyed on the bottom container
        // whose height fitResultImage reads.
        if (bottomContainer.isLaidOut && !bottomContainer.isLayoutRequested) {
            fitResultImage()
        } else {
            bottomContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    fitResultImage()
                }
            })
        }
    }

    override fun onViewReady() {
        NetUtils.decodeString("", "")
        val spacer = binding.spacer
        NetUtils.decodeString("", "")
        spacer::class.simpleName
        // The spacer receives a bottom-margin listener; requesting insets now applies the current
        // system-bar insets at once.
        ViewCompat.setOnApplyWindowInsetsListener(spacer, BottomMarginInsetsListener(true))
        ViewCompat.requestApplyInsets(spacer)
        LayoutUtils.flipViewForRtl(binding.backgroundImage)

        // With the fragment as owner, the observer stops with the fragment's lifecycle. An active
        // subscription hides the close button, and any other state shows it.
        SubscriptionChecker.subscriptionState.observe(this) { active ->
            if (active) {
                binding.btnClose.visibility = View.GONE
            } else {
                binding.btnClose.visibility = View.VISIBLE
            }
        }

        // Timeline from this call: coupon request at 140 ms, spring pop and slide of the result
        // image at 160 ms (the pop is posted first, so it starts first), and content fade at 1920
        // ms. onResume separately posts animateImageIn again at 200 ms.
        handler.postDelayed({ notifyPayActivity() }, 140L)
        handler.postDelayed({ popIn(binding.resultImage) }, 160L)
        handler.postDelayed({ animateImageIn() }, 160L)
        handler.postDelayed({ fadeIn(binding.contentLayer, 400L) }, 1920L)
    }

    /**
     * Builds the summary. Each count chooses a singular template when it is 0 or 1 and a plural
     * one otherwise; for example, 3 videos and 1 minute give the plural videos text and the
     * singular minutes text. The two parts are joined with ", " except in Japanese and Arabic,
     * where they are joined directly.
     */
    fun updateSummaryText() {
        // Anything thrown inside, such as requireContext() on a detached fragment or a missing
        // resource, leaves the summary text unchanged.
        try {
            val videosText = if (firstValue <= 1) getString(2132018803, firstValue.toString()) else resources.getString(2132018804, firstValue.toString())
            val minsText = if (secondValue <= 1) getString(2132018186, secondValue.toString()) else resources.getString(2132018818, secondValue.toString())
            val isArabic = LanguageManager.getCurSelLanguage((requireContext())) == SupportedLanguages.arabic
            val Japanese = LanguageManager.getCurSelLanguage(requireContext()) == SupportedLanguages.japanese
            val videoPart = when {
                Japanese -> videosText + "" + minsText
                isArabic -> videosText + "" + minsText
                else -> videosText + ", " + minsText
            }
            val template = getString(2132017252, videoPart)
            val pattern = Pattern.compile(NetUtils.decodeString("", ""))
            val cleanedTemplate = pattern.matcher(template).replaceAll("")
            val spannable = SpannableStringBuilder(cleanedTemplate)
            val span = Color.parseColor(NetUtils.decodeString("", ""))
            // The match is textual: indexOf marks the first place the first count's digits appear
            // and lastIndexOf the last place the second count's digits appear, so equal counts
            // such as 5 and 5 still mark two different spots when the text contains them twice.
            val start1 = spannable.indexOf(firstValue.toString())
            if (start1 >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(span),
                    start1,
                    start1 + firstValue.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour and the 1.4× size share one range, so the number is both recoloured
                // and enlarged.
                spannable.setSpan(
                    RelativeSizeSpan(1.4f),
                    start1,
                    start1 + firstValue.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val start2 = spannable.lastIndexOf(secondValue.toString())
            if (start2 >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(span),
                    start2,
                    start2 + secondValue.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    RelativeSizeSpan(1.4f),
                    start2,
                    start2 + secondValue.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val fontPath = FontLoader.BackgroundExecutor(2131296258, requireContext())
            val typeface = fontPath
            // The first line gets its own font and size
            val cutoff = cleanedTemplate.indexOf('\n', 0)
            // Example: for "Great\nYou finished…" cutoff is 5, so characters 0 to 5 are styled;
            // without a newline the whole text is styled, and an empty text gets no span.
            val boldEnd = if (cutoff == -1) cleanedTemplate.length else cutoff

            if (boldEnd > 0) {
                val ss = resources.getDimension(2131167245)
                val textSizePx = ss
                spannable.setSpan(
                    TypefaceStyleSpan(typeface, ""),
                    0,
                    boldEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // getDimension returns pixels, so dip is false to keep the size from being scaled
                // a second time.
                spannable.setSpan(
                    AbsoluteSizeSpan(textSizePx.toInt(), false),
                    0,
                    boldEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.summaryText.text = spannable
        } catch (e: Throwable) {
            // Failures are ignored
        }
    }

    /**
     * Runs only while AudioFileUtil.isFragmentAlive(this, true) returns false and a context
     * exists. It plays the check animation, shows the content layer and, once the image has a
     * size, slides it into place.
     */
    fun animateImageIn() {
        if (!AudioFileUtil.isFragmentAlive(this, true) && context != null) {
            playLottie(binding.checkLinear)
            binding.contentLayer.visibility = View.VISIBLE
            val image = binding.resultImage

            fun runAnimationSequence() {
                if (!AudioFileUtil.isFragmentAlive(this, true)) {
                    val resultImage = binding.resultImage
                    // Starting a full display height below, for example 2400 px on a 2400 px tall
                    // screen, puts the image out of view wherever it sits in the layout.
                    val screenHeight = resources.displayMetrics.heightPixels.toFloat()
                    resultImage.translationY = screenHeight
                    resultImage.visibility = View.VISIBLE
                    resultImage.alpha = 0f
                    resultImage.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(600L)
                        .setInterpolator(PathInterpolator(0.56f, 0f, 0.1f, 1f))
                        .start()
                    // Posted 300 ms in, so the bottom container starts rising halfway through the
                    // image's 600 ms slide.
                    handler.postDelayed(SlideUpRunnable(this), 300L)
                }
            }

            if (image.isLaidOut && !image.isLayoutRequested) {
                runAnimationSequence()
            } else {
                image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        runAnimationSequence()
                    }
                })
            }
        }
    }

    /**
     * Only a hosting PayActivity is told to show its coupon fragment; any other host makes this a
     * no-op. Called both by the back button and by the 140 ms post.
     */
    fun notifyPayActivity() {
        if (activity is PayActivity) {
            val payActivity = (activity as? PayActivity)
            payActivity?.showCouponFragment()
        }
    }

    override fun onDestroy() {
        // Cancels every pending post from this handler, including SlideUpRunnable instances,
        // before _binding is cleared, so no delayed step later reaches the null binding.
        handler.removeCallbacksAndMessages(null)
        binding.apply {
            lottieBurst.clearAnimation()
            animRight.clearAnimation()
            animCenter.clearAnimation()
            lottieStar2.clearAnimation()
            lottieStar1.clearAnimation()
            animLeft.clearAnimation()
            checkLinear.clearAnimation()
            title.clearAnimation()
            root.clearAnimation()
        }
        super.onDestroy()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Removes only the resume-time post of animateImageIn; steps posted by onViewReady keep
        // running until onDestroy.
        handler.removeCallbacks(animationRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps at most one pending instance, so each resume replays animateImageIn
        // 200 ms later.
        handler.removeCallbacks(animationRunnable)
        handler.postDelayed(animationRunnable, 200L)
    }

    /**
     * Holds an explicit fragment reference, since a nested class has no outer instance. It returns
     * at once when AudioFileUtil.isFragmentAlive(fragment, true) is true, and otherwise slides the
     * bottom container up once it is laid out.
     */
    class SlideUpRunnable(private val fragment: PaySuccessFragment) : Runnable {
        override fun run() {
            if (AudioFileUtil.isFragmentAlive(fragment, true)) return
            val bottomSheet = fragment.binding.bottomContainer

            fun slideUp() {
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    val screenHeight = fragment.resources.displayMetrics.heightPixels.toFloat()
                    bottomSheet.translationY = screenHeight
                    bottomSheet.visibility = View.VISIBLE
                    bottomSheet.alpha = 0f
                    // Uses the same 600 ms duration and curve as the result image, starting one
                    // display height below and fully transparent.
                    bottomSheet.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(600L)
                        .setInterpolator(
                            PathInterpolator(0.56f, 0f, 0.1f, 1f)
                        )
                        .withEndAction {
                            // Reads _binding rather than binding, so if the slide ends after
                            // onDestroy cleared the binding, the burst is skipped instead of
                            // throwing.
                            playLottie(fragment._binding?.lottieBurst)
                        }
                        .start()
                }
            }

            if (bottomSheet.isLaidOut && !bottomSheet.isLayoutRequested) {
                slideUp()
            } else {
                bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        slideUp()
                    }
                })
            }
        }
    }
}
