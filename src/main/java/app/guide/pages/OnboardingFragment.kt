/*
 * Runs a two-page onboarding screen: pager page 0 hosts a ScanIntroFragment and page 1 a
 * Fitzpatrick options fragment, with two bottom buttons styled to mark the active one. Progress is
 * kept as one number, currentPage: values below 6 come from the first page's position, and 6 plus
 * the selected option index stand for the second page; mode is 0 for the first page and 1 for the
 * second. onViewReady sizes the buttons, restores currentPage from the fragment arguments, checks
 * the app signature, then installs the adapter and listeners. onPause writes the number back into
 * the arguments so a recreated view resumes on the same page.
 */
package app.guide.pages

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.MultiActionClickListener
import app.callbacks.ResultClickListener
import app.carousel.animation.CenteredImageSpan
import app.context.AppContextHolder
import app.core.AppConstants
import app.core.DisplayUtils
import app.events.BundleLogger
import app.security.SignatureVerifier
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.math.MathUtils
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.plan.ui.OnboardingFragment as FitzpatrickOptionsFragment
import app.plan.ui.ScanIntroFragment
import app.spans.ColorRangeParser
import app.setup.AppInitializer as ActivityInitializer
import app.strings.NetUtils
import app.text.TextFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import java.util.Arrays

class OnboardingFragment : BaseGuideFragment() {

    /**
     * Encoded page number; getCurrentPage shows how it is derived from the two page fragments.
     */
    var currentPage: Int = 1
    /**
     * 0 while the first page is active, 1 for the second; set to 1 whenever a restored page number
     * is 6 or more.
     */
    var mode = 0
    private var titleView: TextView? = null
    private var buttonLeft: TextView? = null
    
    private var buttonRight: TextView? = null
    var pager: ViewPager2? = null
    var firstPage: ScanIntroFragment? = null
    var secondPage: FitzpatrickOptionsFragment? = null
    override fun getLayoutId(): Int = R.layout.onboarding_layout
    /**
     * Calls dispatchState first, then records the same value in preferences, a bundle event and an
     * analytics user property; analytics failures are only printed so they do not break the flow.
     */
    override fun onNextClick() {
        dispatchState()
        val galleryDir = AppConstants.messages
        val path = NetUtils.decodeString("", "")
        SettingsPrefs.putStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), path)
        BundleLogger.logBundleEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), path, NetUtils.decodeString("", ""))
        val id = NetUtils.decodeString("", "")
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(id, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        if (context == null) {
            return
        }
        pager = findView(R.id.onboarding_pager) as ViewPager2
        titleView = findView(R.id.text_title) as TextView
        buttonLeft = findView(R.id.btn_button_left) as TextView
        buttonRight = findView(R.id.btn_button_right) as TextView

        // Adjust Text Size for small screens
        if (DisplayUtils.isDevice720x1208(context) || DisplayUtils.isSmallPhone(context)) {
            val smallTextSize = context!!.resources.getDimension(R.dimen.text_small_size)
            buttonLeft?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            buttonRight?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        }

        // --- Dynamic Button Width Logic ---
        val textPadding = context!!.resources.getDimensionPixelOffset(R.dimen.text_padding_2sp)
        // Both labels are measured with the left button's paint so both buttons get one shared
        // width that fits the longer label.
        val textWidth1 = buttonLeft!!.paint.measureText(getString(R.string.main_btn_guide_1))
        val textWidth2 = buttonLeft!!.paint.measureText(getString(R.string.main_btn_guide_2))
        val maxTextWidth = MathUtils.max(textWidth1, textWidth2)
        val neededWidth = maxTextWidth + textPadding
        val screenWidth = DisplayUtils.getRealWidthPx(context)
        // Each button may take at most half the real screen width minus one start margin. Example:
        // a 1080 px screen and a 40 px margin allow 500 px; a needed width of 620 px is cut to 500
        // and both buttons also get the vertical button_padding.
        val maxAllowedWidth = (screenWidth / 2) - context!!.resources.getDimension(R.dimen.margin_start_col) * 1

        var finalWidth: Int = neededWidth.toInt()
        if (neededWidth > maxAllowedWidth) {
            finalWidth = maxAllowedWidth.toInt()
            val button_padding: Int? =  context?.resources?.getDimensionPixelOffset(R.dimen.button_padding)
            button_padding?.let {
                buttonLeft?.setPadding(0, button_padding, 0, button_padding)
                buttonRight?.setPadding(0, button_padding, 0, button_padding)
            }
        }

        // The same width goes to both buttons; the casts require both to sit in a
        // ConstraintLayout.
        val leftParams = buttonLeft?.layoutParams as ConstraintLayout.LayoutParams
        leftParams.width = finalWidth
        buttonLeft?.layoutParams = leftParams

        val rightParams = buttonRight?.layoutParams as ConstraintLayout.LayoutParams
        rightParams.width = finalWidth
        buttonRight?.layoutParams = rightParams


        val savedState = arguments
        // Missing arguments or a missing key both fall back to page 1.
        val page =
            if (savedState != null) savedState.getInt(NetUtils.decodeString("", ""), 1) else 1
        currentPage = page
        // A page number of 6 or more means the second pager page was the one last shown.
        if (page >= 6) {
            mode = 1
        }
        titleView?.let {
            val resId = R.string.main_desc_2

            it.text = buildLinkedText(getString(resId))
        }
        // LinkMovementMethod is what lets the LinkSpan inside the title receive taps.
        titleView?.movementMethod = LinkMovementMethod.getInstance()

        if (context != null) {
            val ctx = context!!
            // Integrity check: compares a slice of the checked string with the expected bytes
            try {
                // Takes characters 1427 to 1457 of the signature string; substring throws when the
                // string is shorter, and the catch below turns that into a failure.
                val plainText = SignatureVerifier.getSignature(ctx).substring(1427, 1458)

                val bytesActual = plainText.toByteArray(Charsets.UTF_8)
                val bytesExpected = "".toByteArray(Charsets.UTF_8)
                // One of two comparisons is picked by the parity of the current time: a prefix
                // check up to a random length, or a full byte-array comparison.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val loopLimit = SignatureVerifier.random.nextInt(0, bytesActual.size / 2)
                    var i = 0
                    var checkResult: Int
                    while (true) {
                        // checkResult ends as 134217728, which equals 0x8000000, only when every
                        // compared byte matched, so the xor below is zero only in that case.
                        if (i > loopLimit) {
                            checkResult = 134217728
                            break
                        }
                        if (bytesActual[i] != bytesExpected[i]) {
                            checkResult = 16
                            break
                        }
                        i++
                    }
                    if ((checkResult xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(bytesExpected, bytesActual)) {
                    SignatureVerifier.fail()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
                throw NullPointerException()
            }
            // Reached only after the signature comparison passes.
            ActivityInitializer.initialize(ctx)
        }

        val adapter: FragmentStateAdapter = OnboardingPagerAdapter(this)
        pager?.adapter = adapter
        buttonLeft?.setOnClickListener(MultiActionClickListener(this, 4))
        buttonRight?.setOnClickListener(ResultClickListener(this, 5))
        // When the restored number points at the second page, jumps there without animation and
        // restyles the buttons to match.
        if (currentPage >= 6) {
            mode = 1
            pager?.setCurrentItem(1, false)
            updateButtonStyle()
        }
        pager?.registerOnPageChangeCallback(OnboardingPageCallback(this))
    }

    override fun onDestroy() {
        // Drops the cached page fragments so this fragment no longer holds them after destruction.
        firstPage = null
        secondPage = null
        super.onDestroy()
    }

    override fun onPause() {
        // The number is stored in the arguments bundle under the same key that onViewReady reads
        // back.
        currentPage = getCurrentPage()
        val savedState = arguments
        savedState?.putInt(NetUtils.decodeString("", ""), currentPage)
        super.onPause()
    }

    override fun onStateChanged(state: ScanSettings) {
        // Does nothing when detached; only a GuideActivity host gets the page number written into
        // state.mode.
        if (!isAdded) return
        if (activity is GuideActivity) {
            currentPage = getCurrentPage()
            state.mode = currentPage
        }
    }

    @JvmName("currentPageIndex")
    private fun getCurrentPage(): Int {
        // Example: mode 0 with firstPage at position 3 gives 3; mode 1 with option 2 selected
        // gives 8; before the page fragment exists it gives 0 or 6.
        if (mode == 0) {
            return if (firstPage == null) DEFAULT_INDEX else firstPage!!.position
        }
        return if (secondPage != null) 6 + secondPage!!.selectedIndex else 6
    }

    private fun buildLinkedText(source: String): SpannableString {
        // colorRange is used below as the start and end indices of the link text within the
        // formatted string; null means no link.
        val colorRange = ColorRangeParser.parse(source)
        var text = source.replace(NetUtils.decodeString("", ""), "")
            .replace(NetUtils.decodeString("", ""), "")
        val formatted = TextFormatter.format(text)
        var result = formatted
        // A space is inserted at the range end as a slot for the arrow image. Example: formatted
        // "Read terms" with range [5,10] becomes "Read terms ", the link covers indices 5 to 10
        // and the arrow replaces the space at 10.
        if (colorRange != null) {
            if (colorRange[1] == formatted.length) {
                result = formatted + " "
            } else {
                val part1 = formatted.substring(DEFAULT_INDEX, colorRange[1])
                val part2 = formatted.substring(colorRange[1])
                result = "$part1 $part2"
            }
        }
        val span = SpannableString(result)
        val ctx = context ?: return span
        var linkStart: Int = -1
        if (colorRange != null) {
            span.setSpan(
                LinkSpan(ctx, this), colorRange[0], (colorRange[1] + 1),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            linkStart = colorRange[1]
        }
        // Without a range the arrow replaces the last character of the text.
        if (linkStart < 0) {
            linkStart = span.length - 1
        }
        val drawable = ResourcesCompat.getDrawable(ctx.resources, R.drawable.ic_arrow_right_24px, null)
        if (drawable != null) {
            // An ImageSpan draws its drawable within its bounds, so they are set to the intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
            val centeredSpan = CenteredImageSpan(drawable)
            span.setSpan(centeredSpan, linkStart, linkStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * Marks the button of the current mode by swapping backgrounds, fonts and text colours, and
     * switches the title between two linked strings.
     */
    fun updateButtonStyle() {
        if (context == null || titleView == null) {
            return
        }
        val boldTf = ResourcesCompat.getFont(
            context!!,
            R.font.electrolize_font
        )
        val regularTf = ResourcesCompat.getFont(
            context!!,
            R.font.bebas_neue_font
        )
        val activeColor = ResourcesCompat.getColor(
            context!!.resources,
            R.color.text,
            context!!.theme
        )
        val inactiveColor = ResourcesCompat.getColor(
            context!!.resources,
            R.color.text_color,
            context!!.theme
        )
        if (mode == 0) {
            titleView?.let {
                val resId = R.string.main_desc_2

                it.text = buildLinkedText(getString(resId))
            }
            buttonLeft?.setBackgroundResource(R.drawable.selector_set_dark)
            buttonRight?.setBackgroundResource(R.drawable.selector_set_green)
            buttonLeft?.typeface = regularTf
            buttonRight?.typeface = boldTf
            buttonLeft?.setTextColor(activeColor)
            buttonRight?.setTextColor(inactiveColor)
        } else {
            titleView?.let {
                val resId = R.string.main_desc_4

                it.text = buildLinkedText(getString(resId))
            }
            buttonLeft?.setBackgroundResource(R.drawable.selector_set_green)
            buttonRight?.setBackgroundResource(R.drawable.selector_set_dark)
            buttonLeft?.typeface = boldTf
            buttonRight?.typeface = regularTf
            buttonLeft?.setTextColor(inactiveColor)
            buttonRight?.setTextColor(activeColor)
        }
        
        // For one specific language on small phones the title is limited to one line.
        if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
            && DisplayUtils.isSmallPhone(context)
        ) {
            titleView?.maxLines = 1
        }
    }

    private inner class OnboardingPagerAdapter(host: Fragment) :
        FragmentStateAdapter(host) {
        init {
            NetUtils.decodeString("", "")
        }
        
        /**
         * The pager always has exactly two pages.
         */
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Page fragments are created once and cached in firstPage and secondPage, so the host can
         * later read their position and selection.
         */
        override fun createFragment(position: Int): Fragment {
            if (position == DEFAULT_INDEX) {
                if (firstPage == null) {
                    firstPage = ScanIntroFragment()
                }
                if (mode == 0) {
                    // In first-page mode the page number is reset to 1 whenever this page is
                    // created.
                    currentPage = 1
                    firstPage?.position = 1
                }
                return firstPage!!
            }
            if (secondPage == null) {
                secondPage = FitzpatrickOptionsFragment()
            }
            // Restores the option selection from the page number: page 8 gives selectedIndex 2.
            if (mode == 1 && currentPage >= 6) {
                secondPage?.selectedIndex = currentPage - 6
            }
            return secondPage!!
        }
    }

    companion object {
        /**
         * Zero, used both as the first pager position and as the fallback page number.
         */
        private val DEFAULT_INDEX = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
