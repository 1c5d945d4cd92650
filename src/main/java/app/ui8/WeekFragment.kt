/*
 * Shows one Sunday-to-Saturday week of diary entries, with buttons to step between weeks, jump
 * back to the current week or pick a date. A real or sample list is shown depending on the host
 * activity and subscription state. `currentDate` is the shared anchor. Navigation handlers move
 * it, then call `updateDateRange` to relabel and enable buttons and `loadDataAsync` to fetch that
 * week's entries on a background thread into `items`. `updateStatusIcon` and `updateEmptyState`
 * then reflect `items` in the views. In demo mode `refreshRecyclerMode` overlays a watermark list
 * that scrolls with the main list and routes taps to the purchase screen.
 */
package app.ui8

import app.cosmetics.list.DiaryReportAdapter
import app.cosmetics.list.SpacerAdapter
import analysis.AnalysisEngine
import app.analytics.DispatchTask
import app.analytics.KeyboardHeightTracker
import app.analytics.WatermarkScroller
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.BaseFragment
import app.carousel.animation.FixedDividerDecoration
import cipher.StringCipher
import app.callbacks.MultiActionClickListener2
import app.callbacks.NavigationClickListener
import com.airbnb.lottie.LottieAnimationView
import app.core.DateUtils
import app.core.DayUtils as DiaryTimeUtils
import app.core.DisplayUtils
import core.FastOnClickListener
import app.dialog.BottomDialog
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.activity.DiaryWeekReportActivity
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.ClickRecyclerView
import face.yoga.exercise.massage.skincare.views.FeedBackView
import face.yoga.exercise.massage.skincare.views.RulerDecoration
import face.yoga.exercise.massage.skincare.views.WatermarkView
import fonts.FontLoader
import app.systembars.StatusBarHelper as ActivityFrameHelper
import app.locale.LanguageManager
import analysis.persistence.DiaryEntry
import sample.SampleDiaryDataBuilder
import app.setup.ContextPreparer as StatusBarHelper
import app.subscription.SubscriptionChecker as DiaryViewModel
import app.locale.util.CompatUtils
import app.core.EventLogger
import java.util.Calendar
import kotlin.concurrent.thread
import kotlin.math.abs

class WeekFragment : BaseFragment() {

    var dateRangeText: TextView? = null
    var prevButton: View? = null
    var nextButton: View? = null
    var todayButton: TextView? = null
    var reportButton: View? = null
    var watermarkView: WatermarkView? = null
    var adapter: DiaryReportAdapter? = null
    var headerContainer: ViewGroup? = null
    @JvmField var mainRecyclerView: ClickRecyclerView? = null
    var demoRecyclerView: RecyclerView? = null
    var emptyView: View? = null
    var demoBanner: View? = null
    var payButton: View? = null
    var animationView: LottieAnimationView? = null
    var statusIcon: ImageView? = null
    /**
     * Anchor time for the displayed week; every range below is derived from it, so it must be set
     * before `updateDateRange`, `getWeekDayMillis` or `loadDataAsync` run, as they dereference it
     * with `!!`.
     */
    @JvmField var currentDate: Long? = null
    @JvmField var feedBackView: FeedBackView? = null
    var emptyHintView: View? = null
    var vipButton: View? = null
    var maskEntryButton: View? = null
    var maskButton: View? = null
    var calendarContainer: View? = null
    var feedbackContainer: View? = null
    /**
     * When true, the next `onResume` skips its one-hour reset check; `onResume` always clears it
     * again, so it exempts only a single resume.
     */
    var skipNextResume = false
    /**
     * Entries for the shown week, filled either with the seven sample entries or by the async
     * loader; `AnalysisEngine.hasAny` and `updateEmptyState` both read this list.
     */
    val items = ArrayList<DiaryEntry?>()
    /**
     * Attached in `onCreateView` and detached in `onDestroyView`, so its lifetime matches the
     * fragment's view.
     */
    val keyboardStatHelper = KeyboardHeightTracker()
    /**
     * Starts at construction time and is refreshed at the end of each `onResume`, giving the
     * reference point for the one-hour reset.
     */
    var lastResumeTime = System.currentTimeMillis()

    override fun getLayoutId(): Int = R.layout.fragment_week_report

    override fun setupViews() {
        dateRangeText = findView(R.id.tv_date_range) as TextView?
        prevButton = findView(R.id.btn_prev_week)
        nextButton = findView(R.id.btn_next_week)
        todayButton = (findView(R.id.btn_back_today) as TextView?)
        reportButton = findView(R.id.btn_open_report)
        maskEntryButton = findView(R.id.btn_open_mask)
        maskButton = findView(R.id.btn_open_mask_calendar)
        mainRecyclerView = findView(R.id.rv_week_report) as ClickRecyclerView?
        demoRecyclerView = findView(R.id.rv_demo_report) as RecyclerView?
        emptyView = findView(R.id.ll_empty_view)
        emptyHintView = findView(R.id.tv_empty_hint)
        statusIcon = findView(R.id.iv_status) as ImageView?
        animationView = findView(R.id.lottie_anim) as LottieAnimationView?
        feedbackContainer = findView(R.id.feedback_view)
        demoBanner = findView(R.id.cl_demo_banner)
        payButton = findView(R.id.btn_pay)
        watermarkView = findView(R.id.watermark_view) as WatermarkView?
        calendarContainer = findView(R.id.diary_mask_calendar_view)
        headerContainer = findView(R.id.ll_activity_top_title) as ViewGroup?
        vipButton = findView(R.id.btn_open_vip)

        // A 1dp value in pixels, used below to tighten the gaps around the previous and next week
        // buttons.
        val paddingPx = DisplayUtils.dpToPx(context, 1f)
        // Both branches apply identical changes (1px-dp margins and a 10sp "today" label) for the
        // same language: once on screens that are not large-high-density, and once on small
        // phones.
        if ((LanguageManager.currentLocale
                .language == StringCipher.decode("", "") && !DisplayUtils.isLargeHighDensityScreen(context))
        ) {
            val prevParams = prevButton?.layoutParams as ViewGroup.MarginLayoutParams?
            prevParams?.setMarginEnd(paddingPx)
            prevButton?.layoutParams = prevParams
            val nextParams = nextButton?.layoutParams as ViewGroup.MarginLayoutParams?
            nextParams?.setMarginStart(paddingPx)
            nextButton?.layoutParams = nextParams
            todayButton?.textSize = 10f
        } else if ((LanguageManager.currentLocale
                .language == StringCipher.decode("", "") && DisplayUtils.isSmallPhone(context))
        ) {
            val prevParams = prevButton?.layoutParams as ViewGroup.MarginLayoutParams?
            prevParams?.setMarginEnd(paddingPx)
            prevButton?.layoutParams = prevParams
            val nextParams = nextButton?.layoutParams as ViewGroup.MarginLayoutParams?
            nextParams?.setMarginStart(paddingPx)
            nextButton?.layoutParams = nextParams
            todayButton?.textSize = 10f
        }
        // In right-to-left layouts the back-to-today arrow is swapped so it still points toward
        // the current week.
        val returnTodayResId =
            if (LanguageManager.isRtlLanguage(requireActivity())) R.drawable.ic_return_today_next else R.drawable.ic_return_today_prev
        todayButton?.setBackgroundResource(returnTodayResId)

        dateRangeText?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                // Without an anchor date there is nothing to preselect, so the picker is not
                // opened.
                val base = currentDate ?: return
                val act = activity!!
                val intent = Intent(act, SelectDateActivity::class.java).apply {
                    putExtra(StringCipher.decode("", ""), base)
                    putExtra(StringCipher.decode("", ""), 1112)
                }
                // The request is started from the activity, so its result is delivered to the
                // activity's `onActivityResult`, not to this fragment;
                // `overridePendingTransition(0, 0)` suppresses the open animation.
                act.startActivityForResult(intent, 1112)
                act.overridePendingTransition(0, 0)
            }
        })
        prevButton?.setOnClickListener { navigatePreviousWeek() }
        nextButton?.setOnClickListener { navigateNextWeek() }
        // The report shortcut is offered only to users who are not subscribed.
        if (!DiaryViewModel.isSubscribed(context)) {
            reportButton?.visibility = View.VISIBLE
        } else {
            reportButton?.visibility = View.GONE
        }
        reportButton?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                // Both the report and mask-calendar buttons do nothing unless hosted by
                // `DiaryWeekReportActivity`, in which case they close it with a result.
                if (getActivity() is DiaryWeekReportActivity) {
                    (getActivity() as DiaryWeekReportActivity).finishWithResult()
                }
            }
        })
        maskButton?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                if (getActivity() is DiaryWeekReportActivity) {
                    (getActivity() as DiaryWeekReportActivity).finishWithResult()
                }
            }
        })

        // Show dialog on icon/animation clicks
        statusIcon?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                showGuideDialog(AnalysisEngine.hasAny(items))
            }
        })
        animationView?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                showGuideDialog(AnalysisEngine.hasAny(items))
            }
        })

        val args = arguments
        // The start date is normalized to the start of its day. When arguments exist but lack the
        // key, `Bundle.getLong` yields 0, so the anchor becomes the epoch's day.
        currentDate =
            DiaryTimeUtils.truncateToDayStartMillis(if (args != null) args.getLong(StringCipher.decode("", "")) else System.currentTimeMillis())
        updateDateRange()

        mainRecyclerView?.setLayoutManager(LinearLayoutManager(context))

        adapter = DiaryReportAdapter(context!!, this,
            object : DiaryReportAdapter.AdapterBase() {
                // no-op
            })

        mainRecyclerView?.setAdapter(adapter)
        val rv = mainRecyclerView
        if (rv != null) {
            // Adds a fixed spacing decoration of `dp_20` between report items; it is added once
            // here, so re-running setup on the same view would stack decorations.
            val decoration = FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.dp_20))
            rv.addItemDecoration(decoration)
        }

        // 打开遮罩记录页（按所选周）
        maskEntryButton?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                val act = getActivity() ?: return
                // Falls back to now if no anchor is set yet.
                val baseTime = currentDate ?: System.currentTimeMillis()
                val cal = Calendar.getInstance().apply { timeInMillis = baseTime }
                val currentNow = System.currentTimeMillis()
                val nowCal = Calendar.getInstance()
                // A week counts as current only when both week-of-year and year match the present
                // moment.
                val isCurrentWeek = (nowCal.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)) && (nowCal.get(
                    Calendar.YEAR
                ) == cal.get(Calendar.YEAR))
                if (isCurrentWeek) {
                    // 本周：以当前时间为 base
                    DiaryMaskActivity.Launcher.launchWithOptions(act, currentNow, null)
                } else {
                    // Moves to the Sunday of the selected week while keeping the anchor's time of
                    // day. For example, a Wednesday (`DAY_OF_WEEK` 4) gets 1 - 4 = -3 days added.
                    val weekStart =
                        cal.apply { add(Calendar.DAY_OF_MONTH, 1 - get(Calendar.DAY_OF_WEEK)) }.timeInMillis
                    DiaryMaskActivity.Launcher.launchWithOptions(act, weekStart, null)
                }
            }
        })

        todayButton?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                // Unlike the initial value, this anchor is not truncated to day start; range math
                // still lands on the same week because only the day changes.
                currentDate = System.currentTimeMillis()
                updateDateRange()
                loadDataAsync()
            }
        })

        vipButton?.setOnClickListener(object : FastOnClickListener() {
            override fun onFastClick(v: View?) {
                if (context != null) {
                    PayActivity.Launcher.launch(23, context!!)
                }
            }
        })

        // 遮罩页：填入固定示例数据
        if (getActivity() is DiaryMaskActivity) {
            // Inside the mask screen the list is replaced synchronously with seven fixed sample
            // entries instead of loaded data, and the status icon and empty state are updated
            // immediately.
            items.clear()
            val baseEntries = arrayListOf(
                SampleDiaryDataBuilder.buildEntry1(),
                SampleDiaryDataBuilder.buildEntry2(),
                SampleDiaryDataBuilder.buildEntry3(),
                SampleDiaryDataBuilder.buildEntry4(),
                SampleDiaryDataBuilder.buildEntry5(),
                SampleDiaryDataBuilder.buildEntry6(),
                SampleDiaryDataBuilder.buildEntry7(),
            )
            items.addAll(baseEntries)
            updateStatusIcon()
            updateEmptyState()
        } else {
            // Normal screens fetch the anchor week's entries on a worker thread.
            loadDataAsync()
        }

        // 初始化反馈引导容器
        if (feedbackContainer is FeedBackView) {
            feedBackView = feedbackContainer as FeedBackView
        }

        // Must run after the adapter and recycler view are set, because demo mode wires scroll
        // listeners and click handlers onto them.
        refreshRecyclerMode()

        // Subscription changes are observed with the host activity's lifecycle and forwarded
        // through `WeekObserver` to a `TrainingSlotThreeListener` bound to this fragment; this
        // casts the activity to `BaseActivity`.
        DiaryViewModel.subscriptionLiveData
            .observe(getActivity() as BaseActivity, WeekObserver(TrainingSlotThreeListener(this, 0)))
    }

    override fun onViewReady() {
        val activity = getActivity()
        if (activity != null) {
            // Sets up system bars for the host. The inset listener on the calendar container is
            // followed by `requestApplyInsets`, so insets are dispatched to it at once rather than
            // on the next layout pass.
            ActivityFrameHelper.setup(activity)
            StatusBarHelper.setup(activity)
            val target = calendarContainer
            if (target != null) {
                ViewCompat.setOnApplyWindowInsetsListener(
                    target, DelayedPost(
                        target, this
                    )
                )
                ViewCompat.requestApplyInsets(target)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Tracking begins before the view is built and is undone in `onDestroyView`.
        keyboardStatHelper.attach(getActivity(), false)
        // Log page entry event
        if (getActivity() !is DiaryMaskActivity) {
            // The page-entry event name depends on `isDemoMode()`; the mask screen always logs its
            // own fixed event instead.
            val eventName = if (isDemoMode()) StringCipher.decode("", "") else StringCipher.decode("", "")
            EventLogger.logEvent(
                context,
                StringCipher.decode("", ""),
                eventName
            )
        } else {
            EventLogger.logEvent(
                context,
                StringCipher.decode("", ""),
                StringCipher.decode("", "")
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyboardStatHelper.detach()
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // A feedback view that has flagged itself for closing is hidden when the page comes back.
        if (feedBackView != null && feedBackView!!.needClose) {
            if (feedBackView != null) {
                feedBackView!!.setVisibility(View.GONE)
            }
        }
        // Outside the mask screen, returning after more than one hour (3,600,000 ms) since the
        // last resume resets the anchor to now and reloads. For example, a resume 90 minutes later
        // triggers the reset, while one 59 minutes later does not.
        if (getActivity() !is DiaryMaskActivity) {
            // reset to current week and reload after more than an hour away
            if (!skipNextResume && abs(
                    currentTime - lastResumeTime
                ) > 60 * 60 * 1000
            ) {
                currentDate = currentTime
                loadDataAsync()
                updateDateRange()
            }
        }
        skipNextResume = false
        lastResumeTime = System.currentTimeMillis()
    }

    /**
     * Returns the Sunday of the anchor's week shifted by `offset` days, keeping the anchor's time
     * of day. Calendar numbers Sunday as 1, so subtracting `DAY_OF_WEEK - 1` days lands on Sunday.
     * Offsets of -7 and 7 give the neighbouring weeks' Sundays.
     */
    fun getWeekDayMillis(offset: Int): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = currentDate!!
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK))
        cal.add(Calendar.DAY_OF_MONTH, offset)
        return cal.timeInMillis
    }

    /**
     * Demo mode holds inside the mask screen regardless of subscription, and anywhere else when
     * the user is not subscribed.
     */
    fun isDemoMode(): Boolean {
        return getActivity() is DiaryMaskActivity || !DiaryViewModel.isSubscribed(context)
    }

    /**
     * The hero image, title and hint visibility follow the dialog's own `premium` flag, not the
     * `hasNonEmptyToday` argument, which is only passed into the dialog's constructor; both close
     * controls receive the dialog and the value 2.
     */
    fun showGuideDialog(hasNonEmptyToday: Boolean) {
        val dialog = BottomDialog(context!!, hasNonEmptyToday,
            DialogCallback()
        )
        dialog.setContentView(R.layout.dialog_guide)
        val close = dialog.findViewById<TextView>(R.id.btn_guide_dialog_close)
        val closeIcon = dialog.findViewById<View>(R.id.btn_guide_dialog_close_icon)
        val hero = dialog.findViewById<ImageView>(R.id.iv_guide_dialog_hero)
        val title = dialog.findViewById<TextView>(R.id.tv_guide_dialog_title)
        val hint = dialog.findViewById<View>(R.id.ll_guide_dialog_hint)
        close!!.setOnClickListener(MultiActionClickListener2(dialog, 2))
        if (closeIcon != null) {
            closeIcon.setOnClickListener(NavigationClickListener(dialog, 2))
        }
        val subscribed = dialog.premium
        if (hero != null) {
            hero.setImageResource(if (subscribed) R.drawable.ic_login_success else R.drawable.img_trial_failed)
        }
        if (title != null) {
            title.setText(if (subscribed) R.string.guide_premium_title else R.string.pay_fail_title)
        }
        if (hint != null) {
            hint.visibility = if (subscribed) View.VISIBLE else View.GONE
        }
        dialog.show()
    }

    fun refreshRecyclerMode() {
        // Tells the clickable list which mode it is in before the overlay is built or torn down.
        val demo = isDemoMode()
        mainRecyclerView?.setDemoMode(demo)
        if (demo) {
            // The purchase banner appears only for non-subscribers, so a subscriber inside the
            // mask screen gets the demo overlay without the banner.
            if (!DiaryViewModel.isSubscribed(context)) {
                demoBanner?.visibility = View.VISIBLE
            }
            demoRecyclerView?.visibility = View.VISIBLE
            // The overlay needs all three views; if any is missing, setup stops after only the
            // demo list was made visible.
            if (demoRecyclerView == null || watermarkView == null || mainRecyclerView == null) {
                return
            }
            val ctx = context!!
            val demoRv = demoRecyclerView!!
            val wmView = watermarkView!!
            // Links the demo list and watermark view; its `recyclerView`, `context` and
            // `presenter` are what the rest of this block configures.
            val spacerAdapter = WatermarkScroller(ctx, demoRv, wmView)
            val mainRv = mainRecyclerView!!
            val demoLayoutManager = LinearLayoutManager(ctx)
            val demoRecyclerView: RecyclerView = spacerAdapter.recyclerView
            demoRecyclerView.setLayoutManager(demoLayoutManager)
            val presenter = SpacerAdapter()
            presenter.height = -1
            spacerAdapter.presenter = presenter
            demoRecyclerView.setAdapter(presenter)
            val context = spacerAdapter.context
            // The watermark step scales with screen width. For a 1080px screen, 1080 * 130 / 349
            // is about 402.3, plus `dp_44` (132px at density 3) gives about 534px, truncated by
            // `toInt()` below.
            val estimatedStepSize =
                DisplayUtils.getRealWidthPx(context) * 130 / 349f + context.getResources()
                    .getDimension(
                        R.dimen.dp_44
                    ).toInt()
            val repeatedText = StringCipher.decode("", "")
            // The values first assigned to the style are all overwritten below, so only the later
            // text color, size, step, typeface, offsets and widths take effect.
            val style = RulerDecoration.RulerStyle()
            style.textColor = Color.parseColor(StringCipher.decode("", ""))
            style.textSize = 40
            style.stepSize = 240
            style.leftOffsetEven = 0f
            style.leftOffsetOdd = 0f
            style.widthEven = 0f
            style.firstStep = 0f
            style.text = repeatedText
            val context2 = spacerAdapter.context
            style.textColor = Color.parseColor(StringCipher.decode("", ""))
            style.textSize = context2.getResources().getDimension(R.dimen.sp_18f).toInt()
            style.stepSize = estimatedStepSize.toInt()
            style.typeface = FontLoader.load(R.font.montserrat_regular, context2)
            val leftOffsetEven = context2.getResources().getDimension(R.dimen.dp_withWatermark)
            style.leftOffsetEven = leftOffsetEven
            style.leftOffsetOdd =
                context2.getResources().getDimension(R.dimen.dp_46)
            // Width of even rows is screen width minus `dp_46` and `dp_93`. For example, 1080 -
            // 138 - 279 = 663px at density 3; a non-positive result falls back to half the screen
            // width.
            val evenWidth = DisplayUtils.getRealWidthPx(context2) - style.leftOffsetOdd -
                    context2.getResources()
                        .getDimension(R.dimen.dp_93)
            val selectedWidth =
                if (evenWidth <= 0f) DisplayUtils.getRealWidthPx(context2).toFloat() / 2f else evenWidth
            style.widthEven = selectedWidth
            style.firstStep =
                context2.getResources().getDimension(R.dimen.dp_65)
            val decoration = RulerDecoration()
            decoration.offset = 0
            // A repeat count of -1 is set on the decoration, with the label drawable attached
            // before it is stored as the scroller's state.
            decoration.repeatCount = -1
            decoration.style = style
            decoration.label = decoration.LabelDrawable()
            decoration.repeatCount = -1
            spacerAdapter.scrollState = decoration
            // The decoration is added only when the demo list has none, so repeated calls to this
            // method do not stack watermark layers.
            if (demoRecyclerView.getItemDecorationCount() == 0) {
                val scrollState = spacerAdapter.scrollState
                demoRecyclerView.addItemDecoration(scrollState!!)
            }
            // The 50 ms delay lets the lists lay out before `DispatchTask` syncs the demo list to
            // the main list.
            demoRecyclerView.postDelayed(
                DispatchTask(
                    0, mainRv, spacerAdapter
                ), 50
            )
            // The watermark view receives the same color, size, typeface and even-row offset as
            // the ruler decoration, so both draw matching text.
            spacerAdapter.watermarkView.setWatermarkParams(watermark.WatermarkParams(style.textColor, style.textSize.toFloat(), style.typeface, style.leftOffsetEven))
            val scrollListener = spacerAdapter.scrollListener
            // Removing before adding keeps exactly one copy of the scroller's listener when this
            // method runs more than once.
            mainRv.removeOnScrollListener(scrollListener)
            mainRv.addOnScrollListener(scrollListener)
            if (mainRecyclerView != null) {
                // In demo mode any tap on the report list, like the pay button below, opens the
                // purchase screen with the value 23.
                mainRecyclerView!!.setNoDoubleClickListener(object : FastOnClickListener() {
                    override fun onFastClick(v: View?) {
                        val fragmentContext = this@WeekFragment.context
                        if (fragmentContext != null) {
                            PayActivity.Launcher.launch(23, fragmentContext)
                        }
                    }
                })
            }
            if (payButton != null) {
                payButton!!.visibility = View.VISIBLE
            }
            if (payButton != null) {
                payButton!!.setOnClickListener(object : FastOnClickListener() {
                    override fun onFastClick(v: View?) {
                        val fragmentContext = this@WeekFragment.context
                        if (fragmentContext != null) {
                            PayActivity.Launcher.launch(23, fragmentContext)
                        }
                    }
                })
            }
        } else {
            if (mainRecyclerView != null) {
                // Leaving demo mode clears the list's click listener and hides the banner, overlay
                // list and pay button.
                mainRecyclerView!!.setMListener(null)
            }
            demoBanner?.visibility = View.GONE
            demoRecyclerView?.visibility = View.GONE
            payButton?.visibility = View.GONE
        }
    }

    fun loadDataAsync() {
        // Uses the default range: from the anchor week's Sunday to the following Sunday, seven
        // days later, at the anchor's time of day. A new thread is started on every call, so quick
        // navigation can leave several loads running at once.
        val range = getWeekRangeFor()
        val startDate = range.first
        val endDate = range.second
        val runnable = WeekDataLoader(this, startDate, endDate)
        thread(block = runnable)
    }

    fun updateStatusIcon() {
        // Shows the static icon by default, picking its image from whether any entry has data; the
        // animation replaces it only for a subscriber with data outside the mask screen.
        val hasData = AnalysisEngine.hasAny(items)
        val statusImageRes = if (hasData) R.drawable.ic_diary_act else R.drawable.ic_diary_re
        val statusIcon = this.statusIcon
        val lottieView = this.animationView
        if (statusIcon != null) {
            statusIcon.setImageResource(statusImageRes)
        }
        if (statusIcon != null) {
            statusIcon.visibility = View.VISIBLE
        }
        if (lottieView != null) {
            lottieView.visibility = View.GONE
        }
        // Show lottie animation if has data and subscribed (not in demo mode)
        if (hasData && DiaryViewModel.isSubscribed(context) && getActivity() !is DiaryMaskActivity) {
            if (statusIcon != null) {
                statusIcon.visibility = View.GONE
            }
            if (lottieView != null) {
                lottieView.visibility = View.VISIBLE
            }
            if (lottieView != null) {
                lottieView.setAnimation(StringCipher.decode("", ""))
            }
            if (lottieView != null) {
                lottieView.playAnimation()
            }
        }
    }

    fun updateEmptyState() {
        // The first non-null entry is enough to show the list and refresh the adapter; nulls are
        // skipped.
        for (entry in items) {
            if (entry == null) continue
            if (mainRecyclerView != null) {
                mainRecyclerView!!.visibility = View.VISIBLE
            }
            if (emptyView != null) {
                emptyView!!.visibility = View.GONE
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
            return
        }
        // With an empty or all-null list, the empty view is shown and the list becomes `INVISIBLE`
        // rather than `GONE`, so it keeps its layout space; the adapter is not notified in this
        // case.
        if (emptyView != null) {
            emptyView!!.visibility = View.VISIBLE
        }
        if (mainRecyclerView != null) {
            mainRecyclerView!!.visibility = View.INVISIBLE
        }
    }

    fun updateDateRange() {
        // The label spans Sunday to Saturday, because `exclusiveEnd` true adds 6 days rather than
        // 7.
        val range = getWeekRange(currentDate, true)
        val weekEnd = range.second
        val endValue: Long = weekEnd
        val dateRangeText =
            CompatUtils.concat(DateUtils.formatMillis(range.first), " - ", DateUtils.formatMillis(weekEnd))
        val base = currentDate
        // These ends are the following Sunday (7 days after the week start), compared only by date
        // key, so time-of-day differences do not matter.
        val nextRangeEnd = getWeekRangeFor(base).second
        if (this.dateRangeText != null) {
            this.dateRangeText!!.setText(dateRangeText)
        }
        // Disable next when the selected week is the current week
        val nowRangeEnd = getWeekRangeFor(System.currentTimeMillis()).second
        if (nextButton != null) {
            // Next is disabled only when the selected week's end date equals the current week's
            // end date.
            nextButton!!.setEnabled(DateUtils.millisToDateKey(nextRangeEnd) != DateUtils.millisToDateKey(nowRangeEnd))
        }
        // Show Return to Today if the selected week is not the current week
        val showReturn = (nowRangeEnd - endValue) > 7 * 24 * 60 * 60 * 1000L
        if (showReturn) todayButton?.setVisibility(View.VISIBLE) else todayButton?.setVisibility(View.GONE)
    }

    private fun navigatePreviousWeek() {
        // Moves the anchor to the previous week's Sunday, then relabels and reloads in that order,
        // so the label updates before data arrives.
        currentDate = getWeekDayMillis(-7)
        updateDateRange()
        loadDataAsync()
    }

    private fun navigateNextWeek() {
        // The next button is disabled on the current week, so this normally cannot move past it.
        currentDate = getWeekDayMillis(7)
        updateDateRange()
        loadDataAsync()
    }

    /**
     * Defaults to the anchor date and a range whose end is the following Sunday.
     */
    fun getWeekRangeFor(
        dateUtcMillis: Long? = currentDate,
        exclusiveEnd: Boolean = false
    ): Pair<Long, Long> {
        return getWeekRange(dateUtcMillis, exclusiveEnd)
    }

    /**
     * Passes every emitted value straight to the wrapped listener.
     */
    class WeekObserver(private val function: TrainingSlotThreeListener) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    /**
     * Empty marker type passed to `BottomDialog` as its third argument.
     */
    class DialogCallback

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Returns the Sunday of the given date's week and a day 6 (`exclusiveEnd` true) or 7 days
         * later, both at the input's time of day. For example, a Thursday (`DAY_OF_WEEK` 5) shifts
         * by -4 days. A null input throws because of `!!`.
         */
        fun getWeekRange(dateUtcMillis: Long?, exclusiveEnd: Boolean): Pair<Long, Long> {
            val cal = Calendar.getInstance()
            cal.timeInMillis = dateUtcMillis!!
            cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK))
            val start = cal.timeInMillis
            cal.add(Calendar.DAY_OF_MONTH, if (exclusiveEnd) 6 else 7)
            val end = cal.timeInMillis
            return Pair(start, end)
        }
    }
}
