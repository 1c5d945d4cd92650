/*
 * Shows a day-by-day plan as a list of foldable weeks and starts the chosen day's workout, guide
 * page, action page or course page. onCreate fills planType, workout and the saved UI state from
 * the saved bundle or the launch intent before calling super.onCreate. initViews then builds the
 * header and the item list from a DayProgressModel2 and attaches the adapter. The list has a fixed
 * layout: a text block at index 0, an intro block at index 1, one DayFoldGroup per week from index
 * 2, then an EmptyHolder. refreshDayItem, addPlaceholderItem and updateDayState all work out a
 * week's list position from that layout. Results come back through onActivityResult, and
 * returningFromAction, pendingDay and pendingIndex decide whether onResume logs the page and
 * refreshes day rows.
 */
package face.yoga.exercise.massage.skincare.activity

import app.tasks2.UiActionRunnable
import ads.PlanAdLoader
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.subscription.SubscriptionChecker
import cipher.StringCipher
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.avo.DayVo
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.context.AppContextHolder
import app.tracking.EventTracker
import app.config.AppConfig
import app.config.UserConfig
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.adapters.ReadMoreDelegate
import adapters.EmptyItemAdapter as RestItemBinder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.adapter.binders.PlanExpertBinder
import face.yoga.exercise.massage.skincare.adapter.binders.PlanUserBinder
import face.yoga.exercise.massage.skincare.adapter.binders.PlanWeekBinder
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.text.TextFormatter
import app.util5.FeatureGate
import app.setup.AppInitializer as SecurityHelper
import app.ui3.DurationFormatter
import app.ui3.RecyclerSetup
import integrity.IntegrityChecker
import app.model2.AdItem
import app.model2.DayEntry
import app.model2.DayFoldGroup
import app.model2.EmptyHolder
import app.model2.ExerciseSectionData
import app.model2.IconItem
import app.model2.ItemGroup
import app.model2.ScheduleTextData
import app.model2.WorkoutListEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks.BackgroundTaskRunner
import app.callbacks.BooleanCallback
import app.callbacks.DialogClickListener
import app.callbacks.InsetsMarginListener
import app.callbacks.InsetsPaddingListener
import app.callbacks.NewPlanItemDecoration
import app.callbacks.NewPlanResultCallback
import listeners.PlanAdCallback
import app.callbacks.PlanAppBarOffsetListener
import app.callbacks.PlanItemClickListener
import app.callbacks.PlanRestListener
import app.callbacks.SettingsClickHandler
import app.callbacks.UnpayLockCallback
import app.log.Logger2
import app.audio2.AudioFileUtil
import app.workout.progress.DayProgressModel2
import typing.registry.MultiTypeAdapter2
import app.config2.SetupPages
import app.config2.WizardPages
import app.listeners.TaskRunner
import app.guide.AnalyticsHelper
import app.guide.WorkoutTracker
import app.analytics.AdController
import app.core.AppUtils
import app.core.CalendarAssets
import app.core.CountDownManager
import app.core.DisplayUtils
import app.core.EventLogger
import app.core.FeatureFlags
import app.core.LayoutUtils
import app.core.ReminderScheduler
import app.transfer.CourseViewModel
import java.util.ArrayList
import kotlin.jvm.internal.FunctionAdapter

/**
 * 计划表界面
 * 按周分组展示每天的练习
 */
class NewPlanActivity : BaseActivity() {

    // UI 组件
    var appBar: AppBarLayout? = null
    var coverView: GlideCoverView? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var countText: TextView? = null
    var progressBar: ProgressBar? = null
    var leftButton: View? = null
    var topBar: View? = null
    @JvmField var headerView: View? = null
    var actionButton: View? = null
    var messageAnchor: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null

    // Data
    lateinit var planModel: DayProgressModel2  // 纯数据模型
    /**
     * Passed to DayProgressModel2, and also picks the plan name written into event values and the
     * saved state.
     */
    var planType: Int = 0
    var adapter: MultiTypeAdapter2? = null
    /**
     * Backing list for the outer adapter, filled by buildItems. Positions are fixed: 0 is the text
     * block, 1 is the intro block, and from 2 there is one DayFoldGroup per week, followed by an
     * EmptyHolder.
     */
    val items = ArrayList<Any>()

    /**
     * Restored in onCreate from the bundle or the intent; initViews and every plan action return
     * early while it is null.
     */
    var workout: WorkoutData? = null  // 课程数据
    /**
     * Needed to start a workout or open the action page; while it is null those paths do nothing.
     */
    var workoutVo: WorkoutVo? = null
    val viewModel: CourseViewModel by viewModels()

    /**
     * When false and the chosen day has a real video, startDayWorkout goes through
     * viewModel.startWorkout instead of the guide or action path.
     */
    var guideShown = false
    var selectedDay: DayVo? = null  // 当前选中的天
    /**
     * Global 0-based day index to refresh in onResume besides pendingDay; -1 means none. It is set
     * from FeatureGate.countStreakDays before leaving for a day.
     */
    var pendingIndex: Int = -1
    var pendingDay: DayVo? = null  // 待处理的天（从其他页面返回时）
    /**
     * Restored from the saved bundle. Together with scrollPosition it decides in initViews whether
     * the app bar opens expanded.
     */
    var appBarOffset = 0
    var scrollPosition = 0

    /**
     * Set when a day screen is launched. The next onResume then skips the page-view log and the
     * day refresh, and resets it to false.
     */
    var returningFromAction = false
    /**
     * Fold state of the weeks as saved text, with one flag per DayFoldGroup in list order.
     * buildItems applies it over the default folding.
     */
    var checkedFlags: String = ""

    override fun getLayoutId(): Int = R.layout.actvity_new_plan_layout

    override fun initViews() {
        // Without a workout the page closes before any view is looked up or any list is built.
        if (workout == null) {
            finish()
            return
        }

        // Find all views
        appBar = findViewById(R.id.appBar)
        coverView = findViewById(R.id.coverView)
        titleText = findViewById(R.id.titleText)
        subtitleText = findViewById(R.id.subtitleText)
        countText = findViewById(R.id.countText)
        leftButton = findViewById(R.id.leftButton)
        topBar = findViewById(R.id.topBar)
        headerView = findViewById(R.id.headerView)
        actionButton = findViewById(R.id.actionButton)
        recyclerView = findViewById(R.id.recyclerView)
        footerView = findViewById(R.id.footerView)
        progressBar = findViewById(R.id.progressBar)
        messageAnchor = findViewById(R.id.messageAnchor)

        // Must exist before the cover, the items and the week binder are set up, because all of
        // them read its type, days or selection.
        planModel = DayProgressModel2(planType, this)

        // 恢复AppBar展开状态
        if (appBarOffset <= 0 && scrollPosition >= 0) {
            appBar?.setExpanded(true, false)
        } else {
            appBar?.setExpanded(false, false)
        }

        // Set cover image
        coverView?.let { cover ->
            val coverPath = when (planModel.type) {
                0 -> WizardPages.summary
                1 -> SetupPages.summary
                else -> ""
            }
            cover.setImage(coverPath)
        }

        // 处理 RTL
        LayoutUtils.flipViewForRtl(coverView)

        // Set workout info
        val displayTitle = workout?.name?.replace("\n ", "\n")
        titleText?.text = displayTitle?.let { TextFormatter.format(it) }
        subtitleText?.text = displayTitle?.let { TextFormatter.format(it) }

        // On large tablets the three header texts get fixed pixel sizes taken from dimension
        // resources.
        if (DisplayUtils.isLargeTablet(this)) {
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.context_text_size_huge))
            subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.context_text_size_big))
            countText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.context_text_size_large))
        }
        // Posted to the title's message queue, so it runs after the current setup has finished.
        titleText?.post(TaskRunner(3, this, displayTitle))

        // buildItems must fill items before the adapter receives them further down.
        updateProgressViews()
        buildItems()

        topBar?.let {
            val listener = InsetsPaddingListener(it, this)
            ViewCompat.setOnApplyWindowInsetsListener(it, listener)
            ViewCompat.requestApplyInsets(it)
        }

        // 底部遮罩不处理 WindowInsets
        findViewById<View>(R.id.bottomMask)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, null)
        }
        leftButton?.let {
            val listener = InsetsMarginListener(it, this)
            ViewCompat.setOnApplyWindowInsetsListener(it, listener)
            ViewCompat.requestApplyInsets(it)
        }

        // Negative top margin for the header
        val headerParams = headerView?.layoutParams as CoordinatorLayout.LayoutParams?
        headerParams?.topMargin = -resources.getDimensionPixelOffset(R.dimen.course_content_top_margin)
        headerView?.layoutParams = headerParams

        // Set up listeners
        leftButton?.setOnClickListener(
            SettingsClickHandler(
                this,
                0
            )
        )
        actionButton?.setOnClickListener(
            DialogClickListener(
                this,
                0
            )
        )

        // Setup RecyclerView
        adapter = MultiTypeAdapter2(null).apply {
            register(ScheduleTextData::class.java, ReadMoreDelegate())
            if (AppConfig.getInstance().isValid) {
                register(ItemGroup::class.java, PlanUserBinder())
            } else {
                register(ExerciseSectionData::class.java, PlanExpertBinder())
            }
            // Week rows share planModel with their binder and pass day clicks to
            // PlanItemClickListener.
            register(DayFoldGroup::class.java, PlanWeekBinder(planModel, PlanItemClickListener(this@NewPlanActivity)))
            register(EmptyHolder::class.java, RestItemBinder(
                PlanRestListener(this@NewPlanActivity)
            ))
        }
        recyclerView?.let { RecyclerSetup.setup(1, it) }
        // The adapter gets the already built list before it is attached to the recycler.
        adapter?.setItems(items)
        recyclerView?.setAdapter(adapter)
        recyclerView?.post(UiActionRunnable(this, 2))
        recyclerView?.addItemDecoration(NewPlanItemDecoration(this))

        appBar?.addOnOffsetChangedListener(PlanAppBarOffsetListener(this))

        // Observe subscription state
        SubscriptionChecker.subscriptionState.observe(this, FunctionObserver(NewPlanResultCallback(this) as (Boolean) -> Unit))
        CountDownManager.stateLiveData.observe(this, FunctionObserver(BooleanCallback(this, 0)))

        // Load plan ad
        if (!SubscriptionChecker.isSubscribed(this) && FeatureFlags.isPrimaryFlagSet(this)) {
            if (PlanAdLoader.getInstance().adView != null) {
                recyclerView?.postDelayed(BackgroundTaskRunner(this, 0), 500)
            } else {
                PlanAdLoader.getInstance().callback = PlanAdCallback(this)
                PlanAdLoader.getInstance().load(this)
            }
        }
    }

    /**
     * 构建列表数据
     */
    fun buildItems() {
        // Adds the items in a fixed order, because other methods find weeks by list position: text
        // block, intro block, week groups, EmptyHolder.
        val title = getString(R.string.plan_description)
        val folds = listOf(getString(R.string.plan_saved_tip))
        // The description comes from the page set chosen by the model's type; any other type gets
        // an empty description.
        val description = when (planModel.type) {
            0 -> planModel.context.getString(WizardPages.titleRes)
            1 -> planModel.context.getString(SetupPages.titleRes)
            else -> ""
        }
        items.add(ScheduleTextData(title, description, folds))

        // Adds the features block or the two-icon expert block, matching the binder registered in
        // initViews.
        if (AppConfig.getInstance().isValid) {
            val features = when (planModel.type) {
                0 -> WizardPages.features
                1 -> SetupPages.features
                else -> emptyList()
            }
            items.add(ItemGroup(getString(R.string.plan_express_title), features))
        } else {
            items.add(
                ExerciseSectionData(
                    getString(R.string.new_plan_from),
                    listOf(
                        IconItem(R.string.new_plan_from_icon1, R.drawable.plan_doctor, R.string.new_plan_from_desc1),
                        IconItem(R.string.new_plan_from_icon2, R.drawable.plan_expert, R.string.new_plan_from_desc2)
                    )
                )
            )
        }

        // Requires the model's days to be non-null; the !! throws otherwise.
        val days = planModel.days!!
        val groups = ArrayList<DayFoldGroup>()
        // Integer division gives the week count, and the last week takes any leftover days. With
        // 30 days, weekCount is 4: weeks 1 to 3 hold 7 days each and week 4 holds days 21 to 29.
        // Fewer than 7 days produce no week groups.
        val weekCount = days.size / 7

        for (i in 0 until weekCount) {
            val fromIndex = i * 7
            val toIndex = if (i == weekCount - 1) days.size else fromIndex + 7
            val itemsForWeek = ArrayList<Any>()
            for (item in days.subList(fromIndex, toIndex)) {
                // Every day starts as not done with a count of 0; updateDayState is what changes
                // these values.
                itemsForWeek.add(DayEntry().apply {
                    day = item
                    done = false
                    count = 0
                })
            }
            val selectedIndex = planModel.selectedIndex
            // Only the week holding planModel.selectedIndex is expanded. For example,
            // selectedIndex 9 expands week 2 (indices 7 to 13) and folds all the others.
            val containsSelected = fromIndex <= selectedIndex && selectedIndex < toIndex
            // 只展开当前所在的周
            groups.add(DayFoldGroup(i + 1, itemsForWeek, !containsSelected))
        }

        // Saved flags override the default folding by week order. A flag equal to 1 folds the
        // week, groups beyond the saved flags keep their default, and a non-numeric flag makes
        // toInt throw.
        if (!TextUtils.isEmpty(checkedFlags)) {
            val splitArray = checkedFlags.split(StringCipher.decode("", ""))
            for (i in groups.indices) {
                val dayFoldGroup = groups[i]
                if (i < splitArray.size) {
                    dayFoldGroup.isFolded = splitArray[i].toInt() == 1
                }
            }
        }

        // Weeks go after the two header items, so week i (0-based) sits at list position i + 2.
        items.addAll(groups)
        items.add(EmptyHolder())

        // An already loaded ad gets its placeholder without a notify, because during initViews the
        // adapter does not have the list yet.
        if (PlanAdLoader.getInstance().adView != null) {
            addPlaceholderItem(false)
        }
    }

    /**
     * Removes every AdItem from the day lists of all week groups and leaves the other items in
     * place. With notify, the whole outer list is redrawn.
     */
    fun resetCheckedItems(notify: Boolean) {
        if (items.size == 0) return

        for (obj in items) {
            if (obj is DayFoldGroup) {
                val iterator = obj.days.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() is AdItem) {
                        iterator.remove()
                    }
                }
            }
        }
        if (notify) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds one event value from the plan source (chosen by AppConfig.isValid), the plan name
     * (chosen by planType) and 1 or 0 for subscription, joined by fixed separators.
     */
    fun logPageView(event: String) {
        val planSource = if (AppConfig.getInstance().isValid) StringCipher.decode("", "") else StringCipher.decode("", "")
        val planName = if (planType == 0) StringCipher.decode("", "") else StringCipher.decode("", "")
        val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
        EventTracker.track(
            this,
            event,
            StringBuilder().append(planSource).append(StringCipher.decode("", "")).append(planName)
                .append(StringCipher.decode("", "")).append(subscribed).toString()
        )
    }

    /**
     * Logs an event for 0-based day i. The value joins share status, workout id, plan source, the
     * 1-based day number, subscription as 1 or 0, the shouldShowExercise result and the user key.
     */
    fun logWorkoutEvent(i: Int, str: String) {
        if (workout == null) return
        val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
        val planSource = if (AppConfig.getInstance().isValid) StringCipher.decode("", "") else StringCipher.decode("", "")
        val shouldShowExercise = ExerciseLists.shouldShowExercise(i, workout!!.id)

        val value = StringBuilder()
            .append(UserConfig.ShareHelperHolder.getInstance().getStatus()).append(StringCipher.decode("", ""))
            .append(workout!!.id).append(StringCipher.decode("", "")).append(planSource)
            .append(StringCipher.decode("", "")).append(i + 1).append(StringCipher.decode("", "")).append(subscribed)
            .append(StringCipher.decode("", ""))
            .append(if (shouldShowExercise) StringCipher.decode("", "") else StringCipher.decode("", ""))
            .append(StringCipher.decode("", "")).append(AnalyticsHelper.buildUserKey())
            .toString()
        AnalyticsHelper.logEvent(str, value)
    }

    /**
     * 准备所选这天的练习数据
     */
    fun prepareDayWorkout(property: DayVo) {
        // Day names must be all digits; the name "10" becomes index 9. The day is stored as
        // selectedDay, and the view model starts the workout only when workoutVo exists and the
        // network is available.
        if (workout == null) return
        if (!TextUtils.isDigitsOnly(property.name)) return

        selectedDay = property
        val index = Integer.parseInt(property.name) - 1

        val workoutData = WorkoutData().apply {
            id = workout!!.id
            day = index
            levelType = workout!!.levelType
            videoLockType = 0
            name = ExerciseLists.getDayLabel(day, this@NewPlanActivity)
            content = workout!!.content
            coverImage = CalendarAssets.dayCoverPath(day + 1, id)
            times = AdController.calcTotalDuration(this@NewPlanActivity, selectedDay!!.dayList)
        }

        // lifecycleScope runs the block on the main thread and cancels it with the activity. The
        // finishing and destroyed check covers the case where the page closes before the block
        // runs.
        lifecycleScope.launch {
            if (!isFinishing && !isDestroyed) {
                val vo = workoutVo
                if (vo != null && AudioFileUtil.isNetworkAvailable(this@NewPlanActivity)) {
                    // The callback receives the selected day's 0-based index together with the
                    // workoutVo.
                    viewModel.startWorkout(vo, NewPlanCallback(this@NewPlanActivity, workoutData.day, vo), 0)
                }
            }
        }
    }

    /**
     * 开始所选这天的练习
     */
    fun startDayWorkout(b: Boolean) {
        // Works on selectedDay, which is set by prepareDayWorkout or restored from the saved
        // bundle. It returns when there is no day or the day name is not all digits.
        if (workout == null) return
        val dayVo = selectedDay ?: return
        val dayName = dayVo.name ?: return
        if (!TextUtils.isDigitsOnly(dayName)) return

        val index = Integer.parseInt(dayVo.name) - 1
        // Stores the 0-based day index in settings before the day title replaces the workout name.
        SettingsPrefs.putIntAndCommit(this, index, StringCipher.decode("", ""))
        // 用带天数的标题作为课程名
        workout!!.name = planModel.getDayDescription(dayVo)

        val workoutData = WorkoutData().apply {
            id = workout!!.id
            day = index
            levelType = workout!!.levelType
            videoLockType = 0
            name = workout!!.name
            content = workout!!.content
            coverImage = CalendarAssets.dayCoverPath(day + 1, id)
            times = AdController.calcTotalDuration(this@NewPlanActivity, selectedDay!!.dayList)
        }

        val workoutListData = WorkoutListData().apply {
            name = workout!!.name  // 使用带天数前缀的标题
            workoutDataList.add(workoutData)
        }

        // Decides between the view-model path (real video and guide not shown) and the guide or
        // action path below.
        val isRealVideo = ExerciseLists.shouldShowExercise(index, workoutData.id)

        EventLogger.logEvent("startDay workoutId=" + workoutData.id + ", day=" + index + ",isRealVideo=" + isRealVideo, StringCipher.decode("", ""))

        // Without a network connection a snackbar is shown and nothing starts. Without workoutVo
        // this branch does nothing at all.
        if (!guideShown && isRealVideo) {
            val day = workoutData.day
            val vo = workoutVo
            if (vo != null) {
                if (!AudioFileUtil.isNetworkAvailable(this)) {
                    messageAnchor?.let { AppUtils.showSnackbar(it, getString(R.string.no_network)) }
                    return
                }
                EventLogger.logEvent(StringCipher.decode("", ""), StringCipher.decode("", ""))
                viewModel.startWorkout(vo, NewPlanCallback(this, day, vo), 0)
            }
        } else {
            val previousProgress = this.planModel.getProgress(selectedDay!!)
            // Progress of -1 or 0 counts as a first start, so the day event and the day report are
            // sent only in that case.
            val b1 = previousProgress in arrayOf(-1, 0)
            if (b1) {
                logWorkoutEvent(index, StringCipher.decode("", ""))
                WorkoutTracker.reportWorkoutDay(workoutData)
            }
            WorkoutTracker.trackFirstUse(workoutData, StringCipher.decode("", ""))

            // 仅实际打开课程时处理引导页
            val needGuide = SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), StringCipher.decode("", ""), true)
            if (needGuide) {
                returningFromAction = b

                // 判断是否锁定
                val showLock = ExerciseLists.isLocked(workoutData.id)

                // 跳转到引导页
                val intent = Intent(this, TipActivity::class.java).apply {
                    putExtra(StringCipher.decode("", ""), true)
                    putExtra(StringCipher.decode("", ""), showLock)
                }
                startActivityForResult(intent, 1000)
                // On API 35 and above the opening animation is turned off.
                if (Build.VERSION.SDK_INT >= 35) {
                    overridePendingTransition(0, 0)
                }
            } else {
                // 引导页已显示过，直接跳转
                jumpToActionPage(workoutData, b)
            }
        }
    }

    /**
     * Builds a one-day WorkoutListEntry and opens the action page with request 1135. A passed
     * workoutData is used as it is. With null, the day is rebuilt from selectedDay: index 0 is
     * used when no numeric day is selected, and duration 0 when selectedDay is null. It returns
     * early without workout or workoutVo, or when the page is closing.
     */
    fun jumpToActionPage(workoutData: WorkoutData?, b: Boolean) {
        if (workout == null || workoutVo == null || isFinishing || isDestroyed) return

        val workoutListData = WorkoutListData().apply {
            name = workout!!.name
        }
        val entry = WorkoutListEntry()

        // 优先使用传入的 workoutData（已有带天数前缀的标题），否则重新构建
        if (workoutData != null) {
            workoutListData.workoutDataList.add(workoutData)
            entry.count = workoutData.day
        } else {
            val index = if (selectedDay != null && !TextUtils.isEmpty(selectedDay!!.name) && TextUtils.isDigitsOnly(selectedDay!!.name)) {
                Integer.parseInt(selectedDay!!.name) - 1
            } else {
                0
            }

            val newWorkoutData = WorkoutData().apply {
                id = workout!!.id
                day = index
                levelType = workout!!.levelType
                videoLockType = 0
                name = workout!!.name
                content = workout!!.content
                coverImage = CalendarAssets.dayCoverPath(day + 1, id)
                times = if (selectedDay == null) 0 else AdController.calcTotalDuration(this@NewPlanActivity, selectedDay!!.dayList)
            }

            workoutListData.workoutDataList.add(newWorkoutData)
            entry.count = newWorkoutData.day
        }

        // The entry's timestamp field receives the workout id, and position is 0 because the list
        // holds a single day.
        entry.timestamp = workout!!.id
        entry.position = 0
        entry.workoutList = workoutListData

        if (ExerciseLists.isFreeOrBasic(workout!!.id)) {
            TimestampTracker.shared.touch(StringCipher.decode("", ""))
        }

        // The start time is written and reminders are rescheduled on the IO dispatcher; the launch
        // below does not wait for either.
        lifecycleScope.launch(Dispatchers.IO) {
            SettingsPrefs.putLongAndNotify(this@NewPlanActivity, StringCipher.decode("", ""), System.currentTimeMillis())
            ReminderScheduler.rescheduleReminders(this@NewPlanActivity)
        }

        // Makes the next onResume skip its page log and row refresh once.
        returningFromAction = b
        // 跳转到动作页面
        ActionActivity.ActionLauncher.launch(this, workoutVo!!, entry, 1135)
    }

    /**
     * Shows add_time when nothing is completed, otherwise time_s with the formatted count.
     */
    fun updateProgressViews() {
        val completedCount = planModel.completedCount
        val formatted = if (completedCount == 0) {
            getString(R.string.add_time)
        } else if (completedCount > 1) {
            getString(R.string.time_s, DurationFormatter.format(completedCount))
        } else {
            getString(R.string.time_s, DurationFormatter.format(completedCount))
        }

        countText?.text = formatted

        // 根据平均进度显示/隐藏进度条并设置进度
        if (planModel.averageProgress.toInt() > 0) {
            progressBar?.setVisibility(View.VISIBLE)
            progressBar?.setProgress(planModel.averageProgress.toInt())
        } else {
            progressBar?.setVisibility(View.INVISIBLE)  // 0% 时隐藏，保持布局占位
        }
    }

    /**
     * 刷新指定天的UI
     * @param dayIndex 全局天索引 (0-based)
     */
    fun refreshDayItem(dayIndex: Int) {
        // Maps a global day index to its week row: the list position is ceil((dayIndex + 1) / 7) +
        // 1. Index 6 gives 1 + 0 + 1 = 2, the first week, and index 7 gives 1 + 1 + 1 = 3. Only a
        // week row that currently has a view holder is notified, and errors are logged instead of
        // thrown.
        try {
            val position = dayIndex + 1
            val adapterPos = position / 7 + (if (position % 7 == 0) 0 else 1) + 1
            if (items.size > adapterPos && items[adapterPos] is DayFoldGroup) {
                // indexOfFirst returns -1 when there is no AdItem, which lies outside 0..slot and
                // adds nothing. Slot 3 with an ad at slot 2 becomes 4.
                val dayPosition = dayIndex % 7 + if ((items[adapterPos] as DayFoldGroup).days.indexOfFirst { it is AdItem } in 0..dayIndex % 7) 1 else 0

                // 通过RecyclerView获取周ViewHolder并通知内层Adapter
                val vh = recyclerView?.findViewHolderForAdapterPosition(adapterPos)
                if (vh != null) {
                    val innerRecycler = vh.itemView.findViewById<RecyclerView>(R.id.dayRecyclerView)
                    innerRecycler.adapter?.notifyItemChanged(dayPosition)
                }
            }
        } catch (e: Exception) {
            Logger2.error(StringCipher.decode("", ""), e.toString())
        }
    }

    /**
     * 添加占位项用于广告
     */
    fun addPlaceholderItem(notify: Boolean) {
        // Leaves at most one ad slot. All AdItems are removed first, then one is inserted right
        // after the selected day inside that day's week. selectedIndex 9 gives list position 3
        // (week 2) and insert index 3, directly after slot 2.
        try {
            resetCheckedItems(false)
            val position = planModel.selectedIndex + 1
            val adapterPos = position / 7 + (if (position % 7 != 0) 1 else 0) + 1
            // If the position is out of range or is not a week group, no ad slot is added.
            if (items.size > adapterPos && items[adapterPos] is DayFoldGroup) {
                val dayItems = (items[adapterPos] as DayFoldGroup).days
                // 插在当前这天之后
                val insertIndex = planModel.selectedIndex % 7 + 1
                dayItems.add(insertIndex, AdItem())
                // With notify, the inner day list of a week row that has a view holder is told
                // about the insert and scrolled to it.
                if (notify) {
                    val vh = recyclerView?.findViewHolderForAdapterPosition(adapterPos)
                    if (vh != null) {
                        val innerRecycler = vh.itemView.findViewById<RecyclerView>(R.id.dayRecyclerView)
                        innerRecycler.adapter?.notifyItemInserted(insertIndex)
                        innerRecycler.scrollToPosition(insertIndex)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(StringCipher.decode("", ""), e.toString())
        }
    }

    /**
     * 打开特定日期的计划
     */
    fun openCourse(property: DayVo) {
        // A non-numeric day name falls back to day 0. The method stores the index, tracks an event
        // value of plan name, 1-based day and subscription state, then opens CourseActivity with
        // request 1136. Unlike the workout paths, no duration is set on the day data.
        if (workout == null) return

        val day = if (TextUtils.isDigitsOnly(property.name)) Integer.parseInt(property.name) - 1 else 0
        SettingsPrefs.putIntAndCommit(this, day, StringCipher.decode("", ""))

        val workoutData = WorkoutData().apply {
            id = workout!!.id
            this.day = day
            levelType = workout!!.levelType
            videoLockType = 0
            name = planModel.getDayDescription(property)
            content = workout!!.content
            coverImage = CalendarAssets.dayCoverPath(this.day + 1, id)
        }

        val workoutListData = WorkoutListData().apply {
            name = workout!!.name
            workoutDataList.add(workoutData)
        }
        val planName = if (planType == 0) StringCipher.decode("", "") else StringCipher.decode("", "")
        val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
        val value = StringBuilder().append(planName).append(StringCipher.decode("", "")).append(day + 1)
            .append(StringCipher.decode("", "")).append(subscribed).toString()
        EventTracker.track(this, StringCipher.decode("", ""), value)
        CourseActivity.Launcher.launch(this, workoutListData, 0, 1136, false)
    }

    /**
     * Handles three OK results: 1001 runs startDayWorkout(true), 1000 (the guide page) opens the
     * action page, and 1002 carries a DayVo inside a bundle extra. Other codes and non-OK results
     * only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            startDayWorkout(true)
            return
        }

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // 引导页通过，跳转到动作页
            jumpToActionPage(null, true)
            return
        }

        // The DayVo name must be all digits here, because it is parsed directly.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            val bundleExtra = data.getBundleExtra(StringCipher.decode("", "")) ?: return
            val dayVo = bundleExtra.getSerializable(StringCipher.decode("", "")) as? DayVo ?: return
            bundleExtra.getInt(StringCipher.decode("", ""), 0)

            // The boolean extra picks the route: true prepares the workout and false opens the
            // course. Each route first checks FeatureGate and, when the day is gated, shows the
            // unpaid lock dialog and stops.
            if (bundleExtra.getBoolean(StringCipher.decode("", ""), false)) {
                if (FeatureGate.hasStandardPlan() && FeatureGate.isReminderDue(planModel, Integer.parseInt(dayVo.name))) {
                    workout?.let {
                        GuideUnpayLockDialog.FACTORY.create(
                                this,
                                it, StringCipher.decode("", ""), UnpayLockCallback(this, dayVo)
                        ).show()
                    }
                    return
                }

                // Remembers the streak position and the day, so onResume refreshes both rows after
                // returning.
                pendingIndex = FeatureGate.countStreakDays(planModel)
                pendingDay = dayVo
                prepareDayWorkout(dayVo)
            } else {
                // On the course route the lock applies when the 0-based day lies past the streak
                // count. For example, day name "5" (index 4) with a streak of 3 is locked when a
                // standard plan exists.
                if (FeatureGate.hasStandardPlan() && Integer.parseInt(dayVo.name) - 1 > FeatureGate.countStreakDays(planModel)) {
                    workout?.let {
                        GuideUnpayLockDialog.FACTORY.create(
                                this,
                                it, StringCipher.decode("", ""), UnpayLockCallback(this, dayVo)
                        ).show()
                    }
                    return
                }

                pendingIndex = FeatureGate.countStreakDays(planModel)
                pendingDay = dayVo
                openCourse(dayVo)
            }
        }
    }


    /**
     * Saves what onCreate reads back: plan type, workout, selected day, workoutVo when present,
     * guideShown, and one fold flag per week joined into checkedFlags. It also saves the first
     * visible list position and the top offset of its view, which is 0 when no view is found.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(StringCipher.decode("", ""), planType)
        outState.putSerializable(StringCipher.decode("", ""), workout)
        outState.putSerializable(StringCipher.decode("", ""), selectedDay)
        if (workoutVo != null) {
            outState.putSerializable(StringCipher.decode("", ""), workoutVo)
        }
        outState.putBoolean(StringCipher.decode("", ""), guideShown)
        val arrayList = ArrayList<String>()
        for (i in items.indices) {
            if (items[i] is DayFoldGroup) {
                arrayList.add(if ((items[i] as DayFoldGroup).isFolded) StringCipher.decode("", "") else StringCipher.decode("", ""))
            }
        }
        checkedFlags = arrayList.joinToString(StringCipher.decode("", ""))
        outState.putString(StringCipher.decode("", ""), checkedFlags)

        val recyclerView1 = recyclerView
        val layoutManager = if (recyclerView1 != null) recyclerView1.layoutManager else null
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
        if (linearLayoutManager != null) {
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val findViewByPosition = linearLayoutManager.findViewByPosition(firstVisibleItemPosition)
            val top = findViewByPosition?.top ?: 0

            outState.putInt(StringCipher.decode("", ""), firstVisibleItemPosition)
            outState.putInt(StringCipher.decode("", ""), top)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 校验应用签名
        try {
            // Compares a fixed slice of the app signature with the expected bytes. On an even
            // millisecond only a prefix of random length is checked, otherwise the whole slice. A
            // mismatch or any exception calls IntegrityChecker.fail().
            val signatureBytes = IntegrityChecker.getSignature(this).substring(1921, 1952).toByteArray()
            val expectedBytes = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = IntegrityChecker.random.nextInt(0, signatureBytes.size / 2)
                var matches = true
                for (index in 0..checkLength) {
                    if (signatureBytes[index] != expectedBytes[index]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    IntegrityChecker.fail()
                }
            } else if (!expectedBytes.contentEquals(signatureBytes)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }

        SecurityHelper.init(this)

        // Saved state takes priority over the intent. On a fresh launch the offset and scroll
        // values are reset to 0, so the app bar opens expanded.
        if (savedInstanceState != null) {
            planType = savedInstanceState.getInt(StringCipher.decode("", ""))
            workout = savedInstanceState.getSerializable(StringCipher.decode("", "")) as WorkoutData?

            // 恢复 selectedDay
            selectedDay = savedInstanceState.getSerializable(StringCipher.decode("", "")) as DayVo?

            // 恢复数据
            workoutVo = savedInstanceState.getSerializable(StringCipher.decode("", "")) as WorkoutVo?

            // 恢复状态变量
            guideShown = savedInstanceState.getBoolean(StringCipher.decode("", ""), false)
            appBarOffset = savedInstanceState.getInt(StringCipher.decode("", ""), 0)
            scrollPosition = savedInstanceState.getInt(StringCipher.decode("", ""), 0)
            checkedFlags = savedInstanceState.getString(StringCipher.decode("", ""), "") ?: ""
        } else {
            val intent = intent
            planType = intent?.getIntExtra(StringCipher.decode("", ""), 0) ?: 0
            workout = getIntent()?.getSerializableExtra(StringCipher.decode("", "")) as WorkoutData?
            appBarOffset = 0
            scrollPosition = 0
        }

        // Fields are assigned before super.onCreate is called, and initViews finishes the page if
        // workout is still null.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The shared ad loader holds a callback bound to this activity, so it is cleared before
        // the ad is destroyed.
        PlanAdLoader.getInstance().callback = null
        PlanAdLoader.getInstance().destroyAd(this)
        super.onDestroy()
    }

    /**
     * When not returning from a launched screen, logs the page view. If a numeric pendingDay is
     * set, it refreshes the streak row (when that differs) and the day's row, clears pendingDay,
     * and reloads the model and the progress texts. Otherwise it only clears returningFromAction,
     * so the following resume does the full work.
     */
    override fun onResume() {
        super.onResume()

        if (!returningFromAction) {
            logPageView(StringCipher.decode("", ""))
        }
        try {
            if (!isFinishing && !isDestroyed && !returningFromAction) {
                if (pendingDay != null && !TextUtils.isEmpty(pendingDay!!.name) && TextUtils.isDigitsOnly(pendingDay!!.name)) {
                    // pendingDay "4" refreshes index 3. A pendingIndex of 2 also refreshes index
                    // 2, while 3 or -1 adds no second refresh.
                    val day = Integer.parseInt(pendingDay!!.name) - 1
                    if (pendingIndex != -1 && pendingIndex != day) {
                        refreshDayItem(pendingIndex)
                    }
                    refreshDayItem(day)
                    pendingDay = null
                    planModel.refresh()
                    updateProgressViews()
                }
            } else {
                returningFromAction = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    object Launcher {
        /**
         * 启动 NewPlanActivity
         * @param context Context
         * @param planType 计划类型
         * @param workout 课程数据
         */
        @JvmStatic
        fun start(context: BaseActivity, planType: Int, workout: WorkoutData) {
            // The intent carries the plan type and the workout that onCreate reads on a fresh
            // launch; the page then slides in from the right.
            val intent = Intent(context, NewPlanActivity::class.java).apply {
                putExtra(StringCipher.decode("", ""), planType)
                putExtra(StringCipher.decode("", ""), workout)
            }
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.in_from_right_fast, R.anim.left_out)
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. equals and hashCode follow the wrapped
     * function, so two wrappers around the same function compare equal, and a lookup by equality
     * finds the existing registration.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) :
        Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.function == (other as FunctionAdapter).getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 记录当前课程的事件
         */
        @JvmStatic
        fun logEvent(activity: NewPlanActivity, s: String) {
            // The value joins workout id, 1-based day, subscription as 1 or 0 and the user key.
            // Nothing is sent for an empty event name or a page without a workout.
            val workout = activity.workout ?: return
            val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
            val value = StringBuilder().append(workout.id).append(StringCipher.decode("", ""))
                .append(workout.day + 1).append(StringCipher.decode("", ""))
                .append(subscribed).append(StringCipher.decode("", ""))
                .append(AnalyticsHelper.buildUserKey()).toString()
            if (!TextUtils.isEmpty(value) && s.length > 0) {
                EventTracker.track(AppContextHolder.getContext(), s, value)
            }
        }

        /**
         * 更新某一天条目的完成状态并刷新 UI
         *
         * @param index 天索引（0-based）
         * @param completed 是否已完成
         * @param count 完成次数
         */
        @JvmStatic
        fun updateDayState(activity: NewPlanActivity, index: Int, completed: Boolean, count: Int) {
            // Uses the same week mapping as refreshDayItem. Index 8 gives tmp 9, 1 + 1 = 2 weeks,
            // list position 3 and slot 1, or slot 2 when an AdItem sits in slot 0 or 1. Only a
            // DayEntry in that slot is updated, and then a week row with a view holder is
            // notified. A slot past the end of the week's list throws, and the error is logged.
            try {
                val tmp = index + 1
                val weeksBefore = tmp / 7 + if (tmp % 7 == 0) 0 else 1
                val adapterIndex = weeksBefore + 1
                if (activity.items.size <= adapterIndex || activity.items[adapterIndex] !is DayFoldGroup) return

                val weekGroup = activity.items[adapterIndex] as DayFoldGroup

                val indexInWeek = index % 7 + if (weekGroup.days.indexOfFirst { it is AdItem } in 0..index % 7) 1 else 0
                val day = weekGroup.days[indexInWeek]
                if (day is DayEntry) {
                    day.count = count
                    day.done = completed
                }

                val vh = activity.recyclerView?.findViewHolderForAdapterPosition(adapterIndex)
                if (vh != null) {
                    val innerSrvView = vh.itemView.findViewById<RecyclerView>(R.id.dayRecyclerView)
                    innerSrvView.adapter?.notifyItemChanged(indexInWeek)
                }
            } catch (e: Exception) {
                Logger2.error(StringCipher.decode("", ""), e.toString())
            }
        }
    }
}
