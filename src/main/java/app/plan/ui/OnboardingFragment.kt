/*
 * Shows a ten-page onboarding screen, one picture and title per page, with ten indicator views
 * that mark the current page and also act as click targets. onViewReady runs a fingerprint check,
 * binds the views, fills items with ten Welcome pages and shows the page at selectedIndex. On five
 * kinds of compact display it then shrinks the icon and spacer views, and finally gives each
 * indicator a click listener. selectItem swaps the picture and title, sizes the title text for the
 * display and moves the highlight. The two methods share items and selectedIndex, and items must
 * be filled before selectItem runs.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import app.text.TextFormatter
import app.callbacks.DialogClickListener3
import app.callbacks.MultiActionClickHandler
import app.callbacks.MultiActionClickListener
import app.callbacks.ResultActionListener
import app.callbacks.ResultClickListener
import app.callbacks.ViewBundleHelper
import app.core.DisplayUtils
import app.dialog.DialogActionClickListener
import app.dialog.DialogActionHandler
import app.dialog.TakeGuideClickListener
import app.integrity.IntegrityGuard
import app.locale.LanguageManager
import app.model2.Welcome
import app.setup.AppInitializer as ContextSetup
import app.strings.NetUtils
import app.ui8.ActionClickListener
import app.ui8.ToggleClickListener
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Arrays

class OnboardingFragment : BaseGuideFragment() {
    /**
     * The four bars are spacer views whose heights are reduced on compact displays in onViewReady.
     */
    var topBar: View? = null
    var middleBar: View? = null
    var bottomBar: View? = null
    var footerBar: View? = null
    var headerView: View? = null
    /**
     * Indicator N is highlighted when page N is selected, so these ten fields line up with the ten
     * entries of items.
     */
    var indicator0: View? = null
    var indicator1: View? = null
    var indicator2: View? = null
    var indicator3: View? = null
    var indicator4: View? = null
    var indicator5: View? = null
    var indicator6: View? = null
    var indicator7: View? = null
    var indicator8: View? = null
    var indicator9: View? = null
    var iconImage: ImageView? = null
    var titleText: TextView? = null

    /**
     * Filled in onViewReady in page order, so list position matches the indicator number and the
     * drawable suffix.
     */
    val items: MutableList<Welcome> = ArrayList()
    /**
     * Starts at 1, so the first call shows the second page (onboarding_advantage_1) with
     * indicator1 highlighted, not page 0.
     */
    var selectedIndex = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_onboarding
    }

    override fun onViewReady() {
        super.onViewReady()
        // Stops before any work when the fragment has no context, so the requireContext calls
        // below cannot throw here.
        if (context == null) {
            return
        }
        val ctx = requireContext()
        // Integrity check: a slice of the app fingerprint must match the expected bytes
        try {
            // substring(245, 276) takes 31 characters and throws if the fingerprint is shorter
            // than 276, which lands in the catch and calls fail.
            val fingerprint = IntegrityGuard.fingerprint(ctx).substring(245, 276)
            val actual = fingerprint.toByteArray(kotlin.text.Charsets.UTF_8)
            val expected = "".toByteArray(kotlin.text.Charsets.UTF_8)
            // The branch depends on whether the current millisecond is even: even times compare a
            // prefix, odd times compare the whole arrays with Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random prefix is compared on this path
                val last = IntegrityGuard.random.nextInt(0, actual.size / 2)
                var matches = true
                for (index in 0..last) {
                    if (actual[index] != expected[index]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    IntegrityGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            // Any exception in the check, including index errors, is reported through
            // IntegrityGuard.fail like a mismatch.
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        ContextSetup.prepare(ctx)
        indicator0 = findView(R.id.view_indicator_0)
        indicator1 = findView(R.id.view_indicator_1)
        indicator2 = findView(R.id.view_indicator_2)
        indicator3 = findView(R.id.view_indicator_3)
        indicator4 = findView(R.id.view_indicator_4)
        indicator5 = findView(R.id.view_indicator_5)
        indicator6 = findView(R.id.view_indicator_6)
        indicator7 = findView(R.id.view_indicator_7)
        indicator8 = findView(R.id.view_indicator_8)
        indicator9 = findView(R.id.view_indicator_9)
        headerView = findView(R.id.view_header)
        topBar = findView(R.id.view_top)
        middleBar = findView(R.id.view_middle)
        bottomBar = findView(R.id.view_bottom)
        bottomBar = findView(R.id.view_bottom)
        footerBar = findView(R.id.view_footer)
        // The nullable casts leave null when a view is missing but throw ClassCastException if the
        // id belongs to another view type.
        titleText = findView(R.id.text_title) as TextView?
        iconImage = findView(R.id.image_logo) as ImageView?

        val isComplex = findView(R.id.control_panel) is LinearLayout

        // The app name is the one varying argument passed to every title formatter below.
        val sourceAppName = getString(R.string.app_name)

        // All ten titles are built with the same formatString arguments and an empty third field,
        // so the pages differ here only by their drawable.
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_0,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_1,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_2,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_3,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_4,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_5,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_6,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_7,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_8,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )
        items.add(
            Welcome(
                R.drawable.onboarding_advantage_9,
                ViewBundleHelper.formatString(arrayOf<Any>(), 1, sourceAppName, "", ""),
                ""
            )
        )

        // Requires items to be filled first, since selectItem indexes into it and accepts only 0
        // to 9.
        selectItem(selectedIndex)

        // The compact layout is applied when any one of the five display checks is true, for
        // example landscape alone is enough.
        if (!isDetachedOrFinishing() && context != null) {
            if (DisplayUtils.isTabletRange1800(requireContext())
                || DisplayUtils.isLandscape(requireContext())
                || DisplayUtils.isAspectBelow1Point5(requireContext())
                || DisplayUtils.isDevice720x1184Or1199(requireContext())
                || DisplayUtils.isWidthAtMost540(requireContext())
            ) {
                // A missing view is skipped by the safe call, but a present view whose
                // layoutParams are null throws, and params of any type other than
                // ConstraintLayout.LayoutParams fail the cast.
                iconImage?.let { view ->
                    val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                    val layout = lp as ConstraintLayout.LayoutParams
                    // Width and height use the same dimension, so the icon stays square when
                    // shrunk.
                    layout.width = resources.getDimension(R.dimen.content_horizontal_margin).toInt()
                    layout.height = resources.getDimension(R.dimen.content_horizontal_margin).toInt()
                    // Assigning layoutParams back makes the view request a new layout, so the
                    // changed size takes effect.
                    view.layoutParams = layout
                }
                topBar?.let { view ->
                    val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                    val layout = lp as ConstraintLayout.LayoutParams
                    layout.height = resources.getDimension(R.dimen.content_top_margin).toInt()
                    view.layoutParams = layout
                }
                middleBar?.let { view ->
                    val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                    val layout = lp as ConstraintLayout.LayoutParams
                    layout.height = resources.getDimension(R.dimen.btn_next_margin_horizontal).toInt()
                    view.layoutParams = layout
                }
                bottomBar?.let { view ->
                    val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                    val layout = lp as ConstraintLayout.LayoutParams
                    layout.height = resources.getDimension(R.dimen.content_margin_horizontal_large).toInt()
                    view.layoutParams = layout
                }
                footerBar?.let { view ->
                    val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                    val layout = lp as ConstraintLayout.LayoutParams
                    layout.height = resources.getDimension(R.dimen.content_margin_service_small).toInt()
                    view.layoutParams = layout
                }
            }
        }

        // Each indicator gets its own listener class, built from this fragment and a small integer
        // argument.
        indicator0?.setOnClickListener(DialogActionClickListener(this, 3))
        indicator1?.setOnClickListener(ActionClickListener(this, 1))
        indicator2?.setOnClickListener(ToggleClickListener(this, 1))
        indicator3?.setOnClickListener(DialogClickListener3(this, 3))
        indicator4?.setOnClickListener(MultiActionClickHandler(this, 4))
        indicator5?.setOnClickListener(DialogActionHandler(this, 3))
        indicator6?.setOnClickListener(MultiActionClickListener(this, 3))
        indicator7?.setOnClickListener(ResultClickListener(this, 4))
        indicator8?.setOnClickListener(ResultActionListener(this, 5))
        indicator9?.setOnClickListener(TakeGuideClickListener(this, 3))
    }

    /**
     * Sets the title size for the display, then the page content, then the indicator highlight,
     * and records the index last.
     */
    fun selectItem(index: Int) {
        // setTextSize with unit 0 means raw pixels, which matches getDimension returning a pixel
        // value.
        if (DisplayUtils.isDevice720x1208(context)) {
            var textSize = requireActivity().resources.getDimension(R.dimen.text_size_hug_large)
            // For either of two locale languages the "high" dimension replaces the "hug_large" one
            // on this device size.
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                textSize = requireActivity().resources.getDimension(R.dimen.text_size_hug_high)
            }
            titleText?.setTextSize(0, textSize)
        } else if (DisplayUtils.isWidthDpAtMost360(context)) {
            // Narrow screens get text_size_24, and every other display keeps the size the layout
            // gave the title.
            titleText?.setTextSize(0, requireActivity().resources.getDimension(R.dimen.text_size_24))
        }

        // index must be within items (0 to 9), because an index outside it throws here before any
        // indicator changes.
        iconImage?.setImageResource(items[index].cover)
        titleText?.text = TextFormatter.format(items[index].title)

        // All ten foregrounds are cleared before one is set, so exactly one indicator stays
        // highlighted, for example index 3 marks only indicator3.
        if (!isDetachedOrFinishing()) {
            indicator0?.foreground = null
            indicator1?.foreground = null
            indicator2?.foreground = null
            indicator3?.foreground = null
            indicator4?.foreground = null
            indicator5?.foreground = null
            indicator6?.foreground = null
            indicator7?.foreground = null
            indicator8?.foreground = null
            indicator9?.foreground = null
            // One drawable instance is loaded per call and attached to the selected indicator
            // only.
            val drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_guide_indicator)
            when (index) {
                0 -> indicator0?.foreground = drawable
                1 -> indicator1?.foreground = drawable
                2 -> indicator2?.foreground = drawable
                3 -> indicator3?.foreground = drawable
                4 -> indicator4?.foreground = drawable
                5 -> indicator5?.foreground = drawable
                6 -> indicator6?.foreground = drawable
                7 -> indicator7?.foreground = drawable
                8 -> indicator8?.foreground = drawable
                9 -> indicator9?.foreground = drawable
                else -> indicator0?.foreground = drawable
            }
        }
        // Updated only after the display work succeeds, so an exception above leaves the previous
        // index in place.
        selectedIndex = index
    }
}
