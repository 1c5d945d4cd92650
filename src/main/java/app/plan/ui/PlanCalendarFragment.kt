/*
 * Builds the plan-calendar guide screen, with all of its work done in onViewReady. It binds the
 * views and pushes the header below the status bar. It fills a seven-column calendar grid from
 * today's Calendar and shows one SessionState.PlanEntry in a touch-disabled list through
 * MultiTypeAdapter2 and TrainingPlanDelegate, which share the ExposureTracker attached to that
 * list. It then shows a start date (today) and an end date 39 days later. Texts come from
 * ConfigLoader.config, with a fallback string, and part of one string resource gets a custom
 * typeface. A show event is logged under the key from getPlanKey. applyTopMargin is a helper that
 * sizes a view's top margin from the header image's height.
 */
package app.plan.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TrainingPlanDelegate
import app.analytics.ConfigLoader
import app.analytics.util.logDefaultValue as logPreference
import app.task2.PageNameFormatter
import app.carousel.animation.TypefaceStyleSpan
import app.core.AppUtils
import app.core.ExposureTracker
import fonts.FontLoader
import app.core.LayoutUtils
import app.cosmetics.list.CalendarAdapter
import app.plan.ui.ViewClickListener
import app.util.ContextGuard
import app.dialog.PostRunnable
import kotlin.collections.listOf
import app.events.BundleLogger
import app.locale.LanguageManager
import app.model2.SessionState
import app.strings.NetUtils
import app.format.StringFormatter
import app.text.StringSearch
import app.text.StringUtils
import app.systembars.FragmentInsetsHelper
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.views.NoTouchRecyclerView
import typing.registry.MultiTypeAdapter2
import java.text.SimpleDateFormat
import java.util.Calendar

class PlanCalendarFragment : BaseGuideFragment() {
    companion object {
        const val DEFAULT_VALUE = 0

        init {
            NetUtils.decodeString("", "")
        }
    }

    private var shadowView: ImageView? = null
    var leftIcon: AppCompatImageView? = null
    var rightIcon: AppCompatImageView? = null
    var bottomLeftIcon: AppCompatImageView? = null
    var cornerIcon: AppCompatImageView? = null
    private var headerImage: AppCompatImageView? = null

    private var nextButton3: AppCompatTextView? = null

    /**
     * ExposureTracker created in onViewReady, attached to noTouchList and handed to
     * TrainingPlanDelegate, so the list and its row delegate use the same instance.
     */
    private var decoration: ExposureTracker? = null
    private var backgroundImage: ImageView? = null
    private var cloudImage: ImageView? = null
    private var footerImage: ImageView? = null

    private var titleText: AppCompatTextView? = null
    private var subtitleText: AppCompatTextView? = null
    private var countText: AppCompatTextView? = null
    private var highlightText: AppCompatTextView? = null
    private var daysText: AppCompatTextView? = null
    private var startDateText: AppCompatTextView? = null
    private var endDateText: AppCompatTextView? = null
    private var headerLayout: LinearLayout? = null

    private var calendarList: RecyclerView? = null

    /**
     * Unicode right-to-left mark, prefixed to the timeout number when ContextGuard.check passes.
     */
    private val rtlMark = Character.toString('\u200F')

    /**
     * Assigned only in onViewReady; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: TrainingPlanDelegate
    private var noTouchList: NoTouchRecyclerView? = null
    private lateinit var multiTypeAdapter: MultiTypeAdapter2

    override fun getLayoutId(): Int {
        return R.layout.log_common_plan_calendar
    }

    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        noTouchList = findView(R.id.no_touch_list) as NoTouchRecyclerView
        leftIcon = findView(R.id.primary_left_icon) as AppCompatImageView?
        rightIcon = findView(R.id.primary_right_icon) as AppCompatImageView?
        bottomLeftIcon = findView(R.id.danger_bottom_left) as AppCompatImageView?
        cornerIcon = findView(R.id.default_bottom_left) as AppCompatImageView?
        headerImage = findView(R.id.profile_header) as AppCompatImageView?
        titleText = findView(R.id.transformation_title) as AppCompatTextView?
        subtitleText = findView(R.id.question_stats) as AppCompatTextView?
        countText = findView(R.id.transformation_subtitle) as AppCompatTextView?
        backgroundImage = findView(R.id.transformation_content_layout) as ImageView?
        cloudImage = findView(R.id.transformation_content_image) as? ImageView
        footerImage = findView(R.id.question_number_bottom) as? ImageView
        calendarList = findView(R.id.list_report) as RecyclerView?
        startDateText = findView(R.id.start_day) as AppCompatTextView?
        endDateText = findView(R.id.end_day) as AppCompatTextView?
        nextButton3 = findView(R.id.stats_layout) as AppCompatTextView?
        highlightText = findView(R.id.tv_register_email_text) as AppCompatTextView?
        daysText = findView(R.id.tv_measure_length) as AppCompatTextView?
        headerLayout = findView(R.id.main_banner_layout) as LinearLayout?
        shadowView = findView(R.id.duration_icon) as ImageView?
        val layoutParams = headerLayout?.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = AppUtils.getStatusBarHeight(hostActivity)
        // With a status bar, the margin is y146 plus its height, e.g. y146 = 200 px and a 63 px
        // bar give 263 px. With no reported height, the larger fixed y255 dimension is used
        // instead.
        layoutParams.topMargin = if (statusBarHeight > 0) {
            (resources.getDimension(R.dimen.y146) + statusBarHeight).toInt()
        } else {
            resources.getDimension(R.dimen.y255).toInt()
        }
        headerLayout?.layoutParams = layoutParams
        val fragmentContext = requireContext()
        val tracker = ExposureTracker(fragmentContext)
        decoration = tracker
        noTouchList?.let { tracker.attachTo(it) }
        // Seven columns, so CalendarAdapter's cells wrap into rows of seven.
        calendarList?.layoutManager = GridLayoutManager(fragmentContext, 7)
        val currentDate = Calendar.getInstance()
        val adapter = CalendarAdapter(currentDate)
        calendarList?.adapter = adapter
        noTouchList?.setCanTouch(false)
        // Marks the tracker as attached only after attachTo has bound it to noTouchList.
        decoration?.attached = true
        listAdapter = TrainingPlanDelegate(decoration!!)
        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        noTouchList?.layoutManager = LinearLayoutManager(fragmentContext, 1, false)
        // Created with no items; the PlanEntry type must be registered before items are set, so
        // the row is bound by listAdapter.
        multiTypeAdapter = MultiTypeAdapter2(null as List<*>?)
        multiTypeAdapter.register(SessionState.PlanEntry::class.java, listAdapter)
        noTouchList?.adapter = multiTypeAdapter
        val data = SessionState.PlanEntry()
        multiTypeAdapter.items = listOf(data)
        // Needed because assigning items alone does not refresh the list.
        multiTypeAdapter.notifyDataSetChanged()
        val datePattern = NetUtils.decodeString("", "")
        val sdf = SimpleDateFormat(datePattern, LanguageManager.currentLocale)
        // The start date is formatted before currentDate is advanced, because the same Calendar
        // instance is then moved forward to produce the end date.
        val startDate = sdf.format(currentDate.time)
        // Adds 39 days, so the range covers 40 calendar days counting both ends.
        currentDate.add(Calendar.DATE, 39)
        val endDate = sdf.format(currentDate.time)
        endDateText?.visibility = View.VISIBLE
        shadowView?.visibility = View.VISIBLE
        endDateText?.text = endDate
        startDateText?.text = startDate
        nextButton3?.setOnClickListener(ViewClickListener(this, 0))
        // View.post queues the runnable on the UI thread; if headerImage is not yet attached, it
        // waits until attachment.
        headerImage?.post(PostRunnable(this, 2))

        LayoutUtils.flipViewForRtl(backgroundImage)
        LayoutUtils.flipViewForRtl(cloudImage)
        LayoutUtils.flipViewForRtl(footerImage)
        // A null or empty config title falls back to string l_120295, and the subtitle below
        // follows the same rule.
        if (titleText != null) {
            val title = ConfigLoader.config.title ?: ""
            titleText?.text = if (TextUtils.isEmpty(title)) getString(R.string.l_120295) else title
        }
        if (subtitleText != null) {
            val subtitle = ConfigLoader.config.subtitle ?: ""
            subtitleText?.text = if (TextUtils.isEmpty(subtitle)) getString(R.string.l_120295) else subtitle
        }
        if (countText != null) {
            // When config.visible is set, the fallback string is shown. Otherwise config.timeout
            // is shown, either prefixed with rtlMark or formatted by PageNameFormatter, depending
            // on ContextGuard.check.
            val countString = if (ConfigLoader.config.visible) {
                getString(R.string.l_120295)
            } else {
                val checkContext = requireContext()
                if (ContextGuard.check("", "", checkContext, checkContext)) {
                    rtlMark + ConfigLoader.config.timeout + ""
                } else {
                    PageNameFormatter.format(ConfigLoader.config.timeout, "")
                }
            }
            countText?.text = countString
        }
        if (highlightText != null) {
            val text = getString(R.string.l_114242)
            val placeholder = StringFormatter.format("", "", text, "", "")
            // Both span bounds are found in the original text, but the span is applied to
            // cleanText after the markers are removed. Both indices must therefore lie within
            // cleanText's length, and startIndex must not exceed endIndex, or setSpan throws.
            val startIndex = StringSearch.indexOf(text, placeholder, 0, false, 6)
            val endIndex = StringSearch.lastIndexOf(text, NetUtils.decodeString("", ""), 6) - 3
            val cleanText = StringUtils.replace(StringUtils.replace(text, NetUtils.decodeString("", ""), ""), NetUtils.decodeString("", ""), "")
            val spannableString = SpannableString(cleanText)
            val fontName = NetUtils.decodeString("", "")
            val typeface: Typeface? = FontLoader.getFont(R.font.test1, requireContext())
            val typefaceSpan = TypefaceStyleSpan(typeface, fontName)
            // Exclusive-exclusive, so text later inserted at either edge does not take the
            // typeface.
            spannableString.setSpan(typefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            highlightText?.text = spannableString
        }
        daysText?.text = getString(R.string.l_107062, NetUtils.decodeString("", ""))

        // Both the preference key and its value are the plan key from getPlanKey.
        logPreference(getPlanKey(), getPlanKey())
        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), "show_" + getPlanKey(), NetUtils.decodeString("", ""))
    }

    /**
     * Requires the fragment to be attached to a PlanGeneratingActivity; the cast fails otherwise.
     * Modes 0, 1 and 2 each map to their own key, and any other mode falls back to a default key.
     */
    fun getPlanKey(): String {
        val mode = (activity as PlanGeneratingActivity).mode
        return when (mode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
    }

    /**
     * Sets only the top margin, to headerImage's height times offset, and resets the other three
     * margins to 0. For example, a 400 px header and offset 0.25 give 100 px. A missing or
     * not-yet-measured header yields a margin of 0.
     */
    fun applyTopMargin(view: View, offset: Float) {
        val height = headerImage?.height ?: 0
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, (height * offset).toInt(), 0, 0)
        view.layoutParams = layoutParams
    }
}
