/*
 * Runs a two-page guide screen where the user picks a skin type in one of two UI variants, stores
 * the pick in the shared config level and logs it. initViews binds the views and sizes the two
 * option buttons. It restores the stored level, where 6 or more selects the second variant and
 * page, and installs a two-page adapter that caches its fragments in this activity's fields.
 * getSelectedIndex reads the pick from those cached fragments, and onPause and onPageHidden write
 * it back to ConfigLoader.config.level. onNextClicked and onSkipClicked move on and log, while
 * buildLinkedText and updateSelectionUi restyle the text and buttons for the current variant.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.analytics.ConfigLoader
import app.callbacks.ActionClickListener6
import app.callbacks.TaskClickListener
import app.carousel.animation.CenteredImageSpan
import app.carousel.animation.DurationScroller
import app.core.AppConstants
import app.core.DisplayUtils
import app.log2.SettingsPrefs
import app.math.MathUtils
import app.plan.ui.OnboardingFragment
import app.plan.ui.ScanIntroFragment
import app.locale.LanguageManager
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import app.ui4.GuideFitzpatrickPageListener

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics

import face.yoga.exercise.massage.skincare.R

import app.context.AppContextHolder
import app.core.EventLogger
import app.spans.ColorRangeParser
import app.text.StringUtils
import androidx.core.content.ContextCompat
import fonts.FontLoader
import app.tracking.EventTracker as ScreenTracker
import app.tracking.EventTracker as PageTracker

/**
 * Acts as its own LabelProvider<Int> for the base guide; variant, selectedIndex and the two cached
 * fragments are shared by this activity, its inner PagerAdapter and the page listener that is
 * built with this instance.
 */
class GuideFitzpatrickSkinActivity : GuideBaseActivity(),
    GuideBaseActivity.LabelProvider<Int> {

    companion object {
        /**
         * Runs once, when the class is first loaded and before any instance exists; the decoded
         * result is discarded.
         */
        init {
            NetUtils.decodeString("", "")
        }
    }

    @JvmField
    var viewPager: ViewPager2? = null
    @JvmField
    var descriptionView: TextView? = null
    @JvmField
    var leftOptionView: TextView? = null
    @JvmField
    var rightOptionView: TextView? = null
    @JvmField
    var headerView7: View? = null
    @JvmField
    var footerView: View? = null
    @JvmField
    var closeButtonView: View? = null
    @JvmField
    var helpView: View? = null

    // 第一套 UI 变种（ScanIntroFragment）
    @JvmField
    var firstFragment: ScanIntroFragment? = null
    // 第二套 UI 变种（OnboardingFragment）
    @JvmField
    var secondFragment: OnboardingFragment? = null

    // 当前 UI 变种：0 => 第一套, 1 => 第二套
    @JvmField
    var variant = 0

    // 当前选中的 index（小于 6 为第一套；6 及以上为第二套）
    @JvmField
    var selectedIndex = 1

    /**
     * Base setup runs first, then views are bound before any use; leftOptionView is dereferenced
     * with !! below, so the layout must contain tv_option_left.
     */
    override fun initViews() {
        super.initViews()

        viewPager = findViewById(R.id.viewPager)
        descriptionView = findViewById(R.id.tv_message_large)
        leftOptionView = findViewById(R.id.tv_option_left)
        rightOptionView = findViewById(R.id.tv_option_right)
        headerView7 = findViewById(R.id.iv_header)
        footerView = findViewById(R.id.container_options)
        closeButtonView = findViewById(R.id.iv_close)
        findViewById<TextView>(R.id.tv_title)
        helpView = findViewById(R.id.tv_question)

        // On devices matching either display check, both labels shrink to dp16 before measuring,
        // so the width calculation below uses the smaller text size.
        if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this)) {
            val textSize = resources.getDimension(R.dimen.dp16)
            leftOptionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            rightOptionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        // Both labels are measured with the left button's paint, and both buttons get one shared
        // width: the wider label plus dp64, e.g. 120px and 150px labels with dp64 at 128px give
        // 278px.
        val leftWidth = leftOptionView!!.paint.measureText(getString(R.string.s_33))
        val rightWidth = leftOptionView!!.paint.measureText(getString(R.string.s_40))
        val targetWidth = (MathUtils.max(leftWidth, rightWidth)
                + resources.getDimensionPixelOffset(R.dimen.dp64))
        // The cap is half the real screen width minus dp104; with a 1080px screen and dp104 at
        // 273px it is 267px, so the 278px example is clamped to 267px and both buttons also get
        // dp25 vertical padding.
        val maxAllowedWidth = DisplayUtils.getRealWidthPx(this) / 2 - resources.getDimension(R.dimen.dp104)
        val finalWidth = if (targetWidth > maxAllowedWidth) {
            val padding = resources.getDimensionPixelOffset(R.dimen.dp25)
            leftOptionView?.setPadding(0, padding, 0, padding)
            rightOptionView?.setPadding(0, padding, 0, padding)
            maxAllowedWidth
        } else {
            targetWidth
        }

        var layoutParams = leftOptionView?.layoutParams as? ConstraintLayout.LayoutParams
        // The float width is truncated toward zero by toInt before it is assigned.
        layoutParams?.width = finalWidth.toInt()
        leftOptionView?.layoutParams = layoutParams

        layoutParams = rightOptionView?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.width = finalWidth.toInt()
        rightOptionView?.layoutParams = layoutParams

        // 恢复上次选中的 index
        selectedIndex = ConfigLoader.config.level
        if (selectedIndex >= 6) {
            variant = 1
        }

        // The first-variant text is always set here; updateSelectionUi replaces it when the
        // restored variant is 1, and LinkMovementMethod is what lets the clickable span receive
        // taps.
        descriptionView?.text = buildLinkedText(getString(R.string.s_36))
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()

        ScreenTracker.track(this)
        PageTracker.track(this)

        // The adapter is created only after variant and selectedIndex are restored, because
        // createFragment reads both.
        viewPager?.adapter = PagerAdapter(supportFragmentManager, lifecycle)
        viewPager?.setClipChildren(false)
        // A limit of 2 covers both pages of the two-item adapter.
        viewPager?.offscreenPageLimit = 2

        val padding = resources.getDimensionPixelSize(R.dimen.dp35)
        viewPager?.setPadding(padding, 0, padding, 0)

        // A 1000 ms scroller is written by reflection into a ViewPager field found by a decoded
        // name; any reflection exception is printed and setup continues.
        val durationScroller = DurationScroller(this).apply {
            duration = 1000
        }
        try {
            val viewPagerField = ViewPager::class.java.getDeclaredField(NetUtils.decodeString("", ""))
            viewPagerField.isAccessible = true
            viewPagerField[viewPager] = durationScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Click handling is delegated to listener objects that receive this activity and a numeric
        // code.
        leftOptionView?.setOnClickListener(ActionClickListener6(this, 3))
        rightOptionView?.setOnClickListener(TaskClickListener(this, 2))
        // A restored index of 6 or more jumps without animation to the second page and restyles
        // the buttons. The page callback is registered only afterwards, so it is not invoked for
        // this jump.
        if (selectedIndex >= 6) {
            variant = 1
            viewPager?.setCurrentItem(1, /*smoothScroll=*/false)
            updateSelectionUi()
        }
        viewPager?.registerOnPageChangeCallback(GuideFitzpatrickPageListener(this))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_fitzpatrick_skin
    }

    /**
     * Advances first, then re-reads the pick from the fragments. Each index from 0 to 15 has its
     * own log key, and anything else gives null, so an empty or null key skips both logging calls.
     * Example: index 8 takes the second-range event name and index 8's key, then logSelection(8,
     * false).
     */
    override fun onNextClicked() {
        navigateForward(false)

        selectedIndex = getSelectedIndex()

        val logKey: String? = when (selectedIndex) {
            0 -> {
                NetUtils.decodeString("", "")
            }
            1 -> {
                NetUtils.decodeString("", "")
            }
            2 -> {
                NetUtils.decodeString("", "")
            }
            3 -> {
                NetUtils.decodeString("", "")
            }
            4 -> {
                NetUtils.decodeString("", "")
            }
            5 -> {
                NetUtils.decodeString("", "")
            }
            6 -> {
                NetUtils.decodeString("", "")
            }
            7 -> {
                NetUtils.decodeString("", "")
            }
            8 -> {
                NetUtils.decodeString("", "")
            }
            9 -> {
                NetUtils.decodeString("", "")
            }
            10 -> {
                NetUtils.decodeString("", "")
            }
            11 -> {
                NetUtils.decodeString("", "")
            }
            12 -> {
                NetUtils.decodeString("", "")
            }
            13 -> {
                NetUtils.decodeString("", "")
            }
            14 -> {
                NetUtils.decodeString("", "")
            }
            15 -> {
                NetUtils.decodeString("", "")
            }
            else -> {
                null
            }
        }
        if (!TextUtils.isEmpty(logKey)) {
            val event = if (selectedIndex < 6) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
            EventLogger.logEvent(this, event, logKey)
            logSelection(selectedIndex, false)
        }
    }

    /**
     * Logs the stored selectedIndex without re-reading it; logSelection ignores the index when
     * isSkip is true.
     */
    override fun onSkipClicked() {
        navigateForward(true)
        logSelection(selectedIndex, true)
    }

    /**
     * getItemCount fixes the adapter at two pages. Position 0 returns firstFragment and any other
     * position returns secondFragment, each created on first use and cached in the activity, so
     * getSelectedIndex and updateSelectionUi read the same instances the pager shows.
     */
    inner class PagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            val activityRef = this@GuideFitzpatrickSkinActivity

            if (position == 0) {
                if (activityRef.firstFragment == null) {
                    activityRef.firstFragment = ScanIntroFragment()
                }
                // The cached first fragment's position is preset to 1 only when variant is 0.
                if (activityRef.variant == 0) {
                    activityRef.firstFragment?.position = 1
                }
                return activityRef.firstFragment!!
            } else {
                if (activityRef.secondFragment == null) {
                    activityRef.secondFragment = OnboardingFragment()
                }
                // The second fragment's selectedIndex is preset to 1 only when both variant is 1
                // and the stored index is 6 or more.
                if (activityRef.variant == 1 && activityRef.selectedIndex >= 6) {
                    activityRef.secondFragment?.selectedIndex = 1
                }
                return activityRef.secondFragment!!
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

    /**
     * Persists the current pick to the config level that initViews restores from on the next
     * launch.
     */
    override fun onPageHidden() {
        val index = getSelectedIndex()
        selectedIndex = index
        ConfigLoader.config.level = index
    }

    /**
     * The result depends only on variant, not on which page is showing. For example, variant 1
     * with the second fragment at 2 gives 8, and a missing fragment gives 0 or 6 by default.
     */
    fun getSelectedIndex(): Int {
        // 第一套：返回第一个页面的选中位置
        if (variant == 0) {
            return if (firstFragment == null) 0 else firstFragment!!.position
        } else {
            // 第二套：偏移 6
            return if (secondFragment == null) 6 else 6 + secondFragment!!.selectedIndex
        }
    }

    /**
     * On skip, type is a fixed decoded value. Otherwise it is the messages entry at index, or a
     * decoded fallback when getOrNull finds no entry, e.g. a negative index or one past the list
     * end. The same type is stored in prefs, sent in an event bundle and set as a Firebase user
     * property.
     */
    fun logSelection(index: Int, isSkip: Boolean) {
        val type = if (isSkip) {
            NetUtils.decodeString("", "")
        } else {
            AppConstants.messages.getOrNull(index)
                ?: NetUtils.decodeString("", "")
        }

        SettingsPrefs.putStringPref(
            AppContextHolder.getContext(),
            NetUtils.decodeString("", ""), type
        )

        val reportKey = NetUtils.decodeString(
            "",
            ""
        )
        val idKey = NetUtils.decodeString(
            "",
            ""
        )

        val bundle = Bundle().apply { putString(idKey, type) }
        EventLogger.logBundle(this, bundle, reportKey)

        val propertyName = NetUtils.decodeString("", "")
        // Failures while setting the user property are printed, so they don't abort the caller.
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                .setUserProperty(propertyName, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ColorRangeParser supplies the link range, or null, and two decoded markers are then stripped
     * from the text. The range indices are applied to the cleaned text: the span runs from
     * range[0] through range[1] inclusive, and linkEnd marks where the arrow image goes.
     */
    fun buildLinkedText(raw: String): SpannableString {
        val range = ColorRangeParser.parse(raw)
        val cleanedRaw = StringUtils.replace(
            StringUtils.replace(
                raw,
                NetUtils.decodeString("", ""), ""
            ),
            NetUtils.decodeString(
                "",
                ""
            ), ""
        )

        val text = if (range == null) {
            cleanedRaw
        } else if (range[1] != cleanedRaw.length) {
            StringBuilder(cleanedRaw)
                .insert(range[1], "  ")
                .toString()
        } else {
            "$cleanedRaw  "
        }

        val spannable = SpannableString(text)
        var linkEnd = -1
        if (range != null) {
            val activityRef = this
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The URL is chosen when tapped, not when built, so it follows the variant
                    // current at click time.
                    val url = if (activityRef.variant == 0) {
                        NetUtils.decodeString("", "")
                    } else {
                        NetUtils.decodeString("", "")
                    }

                    val intent = Intent(
                        NetUtils.decodeString("", ""),
                        Uri.parse(url)
                    )
                    try {
                        val pm = activityRef.packageManager
                        // The intent is started only if some activity resolves it, and any
                        // exception is swallowed, so a tap never crashes the screen.
                        if (intent.resolveActivity(pm) != null) {
                            activityRef.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        /* ignore */
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The link is drawn red and underlined instead of using the default link
                    // color.
                    ds.color = ContextCompat.getColor(activityRef, R.color.palette_Red)
                    ds.isUnderlineText = true
                }
            }, range[0], range[1] + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            linkEnd = range[1]
        }

        if (linkEnd < 0) {
            linkEnd = spannable.length - 1
        }

        val drawable = FontLoader.Drawables.getDrawable(
            resources,
            R.drawable.ic_comment_arrow,
            null
        )
        if (drawable != null) {
            // Bounds are set to the intrinsic size because an image span draws within its
            // drawable's bounds; a null drawable leaves the text without an arrow.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = CenteredImageSpan(drawable)
            // The arrow covers the single character after linkEnd.
            spannable.setSpan(imageSpan, linkEnd + 1, linkEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Does nothing until descriptionView is bound. Variant 0 highlights the left button and shows
     * s_36, while variant 1 highlights the right button and shows s_41.
     */
    fun updateSelectionUi() {

        if (descriptionView == null) {
            return
        }

        // Both typefaces come from the same font resource, so the highlight differs only by
        // background and text color.
        val regularTypeface: Typeface? = FontLoader.loadFont(R.font.th_sbha, this)
        val boldTypeface: Typeface? = FontLoader.loadFont(R.font.th_sbha, this)
        val selectedTextColor = FontLoader.Colors.getColor(resources, R.color.selected_text, this.theme)
        val unselectedTextColor = FontLoader.Colors.getColor(resources,
            R.color.unselected_text, this.theme)

        if (variant == 0) {
            descriptionView?.setText(buildLinkedText(getString(R.string.s_36)))
            leftOptionView?.setBackgroundResource(R.drawable.btn_yes_default_selector)
            rightOptionView?.setBackgroundResource(0)
            leftOptionView?.setTypeface(boldTypeface)
            rightOptionView?.setTypeface(regularTypeface)
            leftOptionView?.setTextColor(selectedTextColor)
            rightOptionView?.setTextColor(unselectedTextColor)
        } else {
            descriptionView?.setText(buildLinkedText(getString(R.string.s_41)))
            leftOptionView?.setBackgroundResource(0)
            rightOptionView?.setBackgroundResource(R.drawable.btn_yes_default_selector)
            leftOptionView?.setTypeface(regularTypeface)
            rightOptionView?.setTypeface(boldTypeface)
            leftOptionView?.setTextColor(unselectedTextColor)
            rightOptionView?.setTextColor(selectedTextColor)
        }

        // A missing fragment is created and cached, so the adapter reuses it if it creates that
        // page later; both branches clear the second fragment's header selection.
        if (variant == 0) {
            if (firstFragment == null) {
                firstFragment = ScanIntroFragment()
            }
            secondFragment?.headerView?.setSelected(false)
        } else {
            if (secondFragment == null) {
                secondFragment = OnboardingFragment()
            }
            secondFragment?.headerView?.setSelected(false)
        }

        // For one locale on small phones, the description is limited to a single line.
        if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") && DisplayUtils.isSmallPhone(this)) {
            descriptionView?.maxLines = 1
        }
    }

    /**
     * Cached fragment references are released before base teardown.
     */
    override fun onDestroy() {
        firstFragment = null
        secondFragment = null
        super.onDestroy()
    }

    /**
     * The pick is saved on every pause, so the level survives leaving the screen even without a
     * page change.
     */
    override fun onPause() {
        // 保存当前选中
        val index = getSelectedIndex()
        selectedIndex = index
        onPageHidden()
        super.onPause()
    }
}
