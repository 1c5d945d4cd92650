/*
 * Builds a guide screen hosted by PlanGeneratingActivity: onViewReady looks up every view, moves
 * the content below the status bar, wires the navigation clicks, styles the title with spans,
 * starts a Lottie animation, hands the icon and decor views to IntroAnimations.Sequence, then logs
 * a show event keyed by the activity's mode. onDestroyView cancels the three animator sets held in
 * IntroAnimations, so they stop when the views go. getPlanKey casts the host to
 * PlanGeneratingActivity without a check, so onViewReady's logging needs that host. nextScreen
 * instead returns quietly under any other host.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import app.analytics.util.logDefaultValue as logPreference
import app.carousel.animation.TypefaceStyleSpan
import app.core.AppUtils
import app.core.IntroAnimations
import app.events.BundleLogger
import fonts.FontLoader
import app.util.ContextGuard
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

/**
 * Guide step showing the plan-generating screen: a styled title and subtitle,
 * a Lottie animation and an animated row of icons.
 */
class PlanGeneratingFragment: BaseGuideFragment() {

    /**
     * View references are nullable and filled in onViewReady; each later use goes through a safe
     * call, so a view missing from the layout is skipped rather than crashing.
     */
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var nextButton2: TextView? = null
    var skipButton: TextView? = null
    var backButton: ImageView? = null
    var lottieView: LottieAnimationView? = null

    /**
     * Three icon and decor pairs that are animated together; the sequence is started only when all
     * six were found.
     */
    var iconLeft: ImageView? = null
    var decorLeft: ImageView? = null
    var iconCenter: ImageView? = null
    var decorCenter: ImageView? = null
    var iconRight: ImageView? = null
    var decorRight: ImageView? = null

    var container: View? = null
    override fun getLayoutId(): Int = R.layout.dialog_plan_loading

    /**
     * Insets are applied first, then the base class runs before any view is looked up.
     */
    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        super.onViewReady()

        titleView = findView(R.id.title) as TextView?
        subtitleView = findView(R.id.subtitle) as TextView?
        nextButton2 = findView(R.id.next_button2) as TextView?
        skipButton = findView(R.id.skip_button) as TextView?
        backButton = findView(R.id.backBtn) as ImageView?

        iconLeft = findView(R.id.icon_left) as ImageView?
        decorLeft = findView(R.id.decor_left) as ImageView?
        iconCenter = findView(R.id.icon_center) as ImageView?
        decorCenter = findView(R.id.decor_center) as ImageView?
        iconRight = findView(R.id.icon_right) as ImageView?
        decorRight = findView(R.id.decor_right) as ImageView?


        lottieView = findView(R.id.loadingAnimation) as LottieAnimationView?
        container = findView(R.id.container)

        // The margin changes only when the container sits in a ConstraintLayout; a positive status
        // bar height is used as is, otherwise a fixed dimension takes its place.
        val lp = container?.layoutParams as? ConstraintLayout.LayoutParams
        if (lp != null) {
            val statusBarHeight = AppUtils.getStatusBarHeight(context);
            if (statusBarHeight > 0) {
                lp.topMargin = statusBarHeight
            }
            else {
                // fallback: etwas Padding von oben
                lp.topMargin = resources.getDimensionPixelOffset(R.dimen._24sdp)
            }
        }
        // Reassigning the params makes the view pick up the changed margin on the next layout
        // pass.
        container?.setLayoutParams(lp)

        // Next and skip both go through nextScreen, so they advance the same way.
        nextButton2?.setOnClickListener { nextScreen() }

        skipButton?.setOnClickListener { nextScreen() }

        // Back is delegated to the activity's own back handling.
        backButton?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The title is built in steps: format the resource with the placeholder, find regex
        // matches in that formatted text, strip two marker strings to get the shown text, then lay
        // spans over the stripped text.
        titleView?.let {
            val placeholder = NetUtils.decodeString("", "")

            // Base text with placeholder
            val fullText = getString(R.string.guide_sleep_loading_title, placeholder)

            // Matches are taken on fullText, before the markers are removed, so their ranges refer
            // to the unstripped text and are shifted in the loop below.
            val regexMatcher = Regex(NetUtils.decodeString("", ""))
            val matches = regexMatcher.findAll(fullText)

            val cleanText = fullText
                .replace(NetUtils.decodeString("", ""), "")
                .replace(NetUtils.decodeString("", ""), "")

            val spannable = SpannableString(cleanText)

            // Placeholder highlight
            val startIndex = cleanText.indexOf(placeholder)
            val endIndex = startIndex + placeholder.length
            // Doubles the placeholder's size relative to the rest of the title.
            spannable.setSpan(RelativeSizeSpan(2.0f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Same range as startIndex and endIndex, so the bold font and primary colour cover
            // exactly the enlarged placeholder.
            val titleIndex = cleanText.indexOf(placeholder)
            val titleEnd = titleIndex + placeholder.length


            spannable.setSpan(
                TypefaceStyleSpan(
                    FontLoader.load(R.font.roboto_bold, requireActivity()),
                    NetUtils.decodeString("", "")
                ), titleIndex, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val textColor = ContextCompat.getColor(requireActivity(), R.color.guide_flow_text_primary)
            spannable.setSpan(
                ForegroundColorSpan(textColor), titleIndex, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Each match is shifted left by the 7 characters removed before it
            var offset = 0
            matches.forEach { match ->

                val start = match.range.first - offset
                // The end drops a further 6 beyond the offset; for example, a match spanning
                // 10..25 with offset 7 gets start 3 and end 12.
                val end = match.range.last - offset - 6

                // The semibold font is loaded again for every match.
                val boldTypeface = FontLoader.load(R.font.roboto_semibold, requireActivity())
                spannable.setSpan(
                    TypefaceStyleSpan(boldTypeface, NetUtils.decodeString("", "")),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val textColor = ContextCompat.getColor(requireActivity(), R.color.guide_flow_text_secondary)
                spannable.setSpan(
                    ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // The first match shifts by 0, the second by 7, the third by 14.
                offset += 7
            }

            // The text is set once, after every span is in place.
            it.text = spannable
        }

        subtitleView?.text = getString(R.string.guide_sleep_loading_subtitle, NetUtils.decodeString("", ""))

        // The view is made visible before the animation is loaded by name and played.
        lottieView?.visibility = View.VISIBLE
        lottieView?.setAnimation(NetUtils.decodeString("", ""))
        lottieView?.playAnimation()

        // Order matters: indexes 3 to 5 give the three icons their first images, and the whole
        // list is passed on to the sequence.
        val icons = listOf(
            R.drawable.icon_sleep_flower_3,
            R.drawable.icon_sleep_flower_1,
            R.drawable.icon_sleep_flower_2,
            R.drawable.icon_sleep_flower1,
            R.drawable.icon_sleep_flower2,
            R.drawable.icon_sleep_flower3,
        )

        iconLeft?.setImageResource(icons[3])
        iconCenter?.setImageResource(icons[4])
        iconRight?.setImageResource(icons[5])

        // All three decor views are hidden before the sequence starts.
        decorLeft?.visibility = View.GONE
        decorCenter?.visibility = View.GONE
        decorRight?.visibility = View.GONE

        // The !! below rely on this check, and the casts assume each decor view sits in a
        // ConstraintLayout.
        if (decorRight != null && decorCenter != null && decorLeft != null && iconRight != null && iconCenter != null && iconLeft != null) {

            val lpRight = decorRight!!.layoutParams as ConstraintLayout.LayoutParams
            // Negative start margins pull each decor view toward its start side by a fixed amount.
            lpRight.marginStart = -resources.getDimensionPixelOffset(R.dimen._38sdp)
            decorRight!!.layoutParams = lpRight

            val lpCenter = decorCenter!!.layoutParams as ConstraintLayout.LayoutParams
            lpCenter.marginStart = -resources.getDimensionPixelOffset(R.dimen._26sdp)
            decorCenter!!.layoutParams = lpCenter

            val lpLeft = decorLeft!!.layoutParams as ConstraintLayout.LayoutParams
            lpLeft.marginStart = -resources.getDimensionPixelOffset(R.dimen._20sdp)
            decorLeft!!.layoutParams = lpLeft

            // Distances in pixels, as floats, that are handed to the sequence for the right,
            // centre and left.
            var destinR = resources.getDimensionPixelOffset(R.dimen._17sdp).toFloat()
            var destinC = resources.getDimensionPixelOffset(R.dimen._20sdp).toFloat()
            var destinL = resources.getDimensionPixelOffset(R.dimen._38sdp).toFloat()

            // Mirror the offsets for right-to-left layouts
            if (requireContext().let { ContextGuard.isRtl("", "", it, it) }) {
                // Negating reverses direction when isRtl is true; for example, 40f becomes -40f.
                destinR = -destinR
                destinC = -destinC
                destinL = -destinL
            }



            // Gets the three distances, the six views and the full drawable list.
            IntroAnimations.Sequence.startSequence(
                destinR, destinC, destinL,
                requireContext(),
                iconLeft!!, iconCenter!!, iconRight!!,
                decorLeft!!, decorCenter!!, decorRight!!,
                icons
            )
        }
        // Both arguments are the full plan key.
        logPreference(getPlanKey(shortened = false), getPlanKey(shortened = false))
        val context = this.context
        // The event label is "show_" followed by the full key.
        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), "show_" + getPlanKey(shortened = false), NetUtils.decodeString("", ""))

    }

    /**
     * Cancels the three shared animator sets before the views are destroyed; safe calls skip any
     * set that is null.
     */
    override fun onDestroyView() {
        IntroAnimations.primarySet?.cancel()
        IntroAnimations.secondarySet?.cancel()
        IntroAnimations.tertiarySet?.cancel()
        super.onDestroyView()
    }

    /** Goes on to the next step of the plan screens. */
    private fun nextScreen() {
        // Under any other host, a click does nothing.
        val act = activity as? PlanGeneratingActivity ?: return
        // adjustStep runs before navigate.
        act.adjustStep(false)
        act.navigate(1)
    }

    /**
     * Picks one of four keys by mode: 0, 1 and 2 each have their own, and any other value takes
     * the else branch. With shortened set, only the part before the first separator is returned.
     * The unchecked cast throws if the host is not PlanGeneratingActivity.
     */
    fun getPlanKey(shortened: Boolean): String {
        val activity = activity as PlanGeneratingActivity;
        var key = when (activity.mode) {
            0 -> {NetUtils.decodeString("", "")}
            1 -> {NetUtils.decodeString("", "")}
            2 -> {NetUtils.decodeString("", "")}
            else -> {NetUtils.decodeString("", "")}
        }



        if (shortened) { key = key.split(NetUtils.decodeString("", "")).first() }


        return key
    }
    companion object {
        /**
         * The init block below runs once, when the companion is first loaded.
         */
        const val START = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
