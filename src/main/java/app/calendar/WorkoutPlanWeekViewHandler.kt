package app.calendar

import app.audio2.AudioFileUtil
import app.context.AppContextHolder
import app.core.EventLogger
import app.config.LocaleConfig
import app.config.UserConfig
import app.core.CountDownManager
import app.core.DeferredAction
import app.core.ReminderScheduler
import app.core.ThrottledViewClick
import app.cosmetics.list.DayListAdapter
import app.cosmetics.list.EntityAdapter
import app.guide.AnalyticsHelper
import app.guide.TagCache
import app.guide.WorkoutTracker
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.model2.TrainingCard
import app.model2.WorkoutListEntry
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.callbacks.BreathingCallbackRouter
import app.ui4.GuideActionHandler
import app.transfer.CourseViewModel
import app.workout.progress.DayProgressModel2
import app.workout.progress.WorkoutUtils
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import com.google.gson.avo.DayVo
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import face.yoga.exercise.massage.skincare.activity.TipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkoutPlanWeekViewHandler(private val viewModel: CourseViewModel, view: View?) : BaseViewHolder2(view) {

    var savedDay = 0
    var selectedWorkout: WorkoutData? = null
    var selectedVo: WorkoutVo? = null
    var planStarted = false
    var courseLoadingNeeded = false
    var weekPager: ViewPager2? = null
    var dayPager: ViewPager2? = null
    var nextButton: LinearLayout? = null
    var weekAdapter: EntityAdapter? = null
    @JvmField var dayAdapter: DayListAdapter? = null
    var planProgress: DayProgressModel2? = null
    var pendingPage = 0
    val courseViewModel: CourseViewModel
        get() = viewModel
    var pendingBanner: (() -> Unit)? = null
    private var pendingAnchorView: View? = null
    private var pendingTargetPosition = -1
    private var pendingPreselect: DeferredAction? = null
    /**
     * Each day page the user lands on is remembered as the pending target, so a later reload can
     * return to it, and the week strip is moved to match with animation.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(i: Int) {
            pendingTargetPosition = i
            scrollToPlanDay(i, true)
        }
    }

    init {
        dayPager?.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Detaches this holder from shared state: without removing the countdown observer,
     * CountDownManager would keep calling into a dead adapter. Only setUp creates a new
     * dayAdapter; loadWeekData rebuilds planProgress if it is null.
     */
    override fun onRecycle() {
        dayPager?.unregisterOnPageChangeCallback(pageChangeListener)
        val adapter = dayAdapter
        if (adapter != null) {
            val callback = adapter.countdownObserver
            if (callback != null) {
                CountDownManager.removeObserver(callback)
            }
            adapter.countdownObserver = null
            adapter.holders.clear()
        }
        dayAdapter = null
        planProgress = null
    }

    override fun setUp() {
        // Jumps the day pager back to the plan's selected day and logs an event first. The event
        // value joins the level id, the 1-based current page, a subscription flag and the user
        // key, e.g. level id 2, page index 4 and subscribed give "2_5_1_" plus the key.
        nextButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View?) {
                // With no progress model the click does nothing, so no event is logged either.
                val progress = planProgress ?: return
                val num = progress.selectedIndex
                val i = (dayPager?.currentItem ?: 0) + 1
                val currentProgress = planProgress
                var eventName: String = ""
                if (currentProgress != null) {
                    val levelId = WorkoutUtils.levelToId(currentProgress.initialMode, AppContextHolder.getContext())
                    val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) "1" else "0"
                    eventName = levelId.toString() + "_" + i + "_" + subscribed + "_" + AnalyticsHelper.buildUserKey()
                }
                EventLogger.logEvent(
                    AppContextHolder.getContext(),
                    NetUtils.decodeString("", ""),
                    eventName
                )
                dayPager?.setCurrentItem(num, true)
            }
        })
        // savedDay is the stored level; it feeds DayProgressModel2, and levelToId later turns it
        // into the plan id.
        savedDay = SettingsPrefs.getIntOr(AppContextHolder.getContext(), 0, NetUtils.decodeString("", ""))
        planProgress = DayProgressModel2(savedDay, context)
        // Both adapters share one progress model, so selection and completion state agree between
        // the week strip and the day pages.
        weekAdapter = EntityAdapter(planProgress!!, { _, _ -> }, DaySelectListener(this)::invoke)
        dayAdapter = DayListAdapter(context, planProgress!!, GuideActionHandler(this, 1), ActionTask(this, 0),
            UnpayLockClickHandler(this), BreathingCallbackRouter(this, 1))
    }

    /**
     * Null when the context is not a BaseActivity or is finishing or destroyed; every launcher
     * below returns early in that case instead of starting an activity.
     */
    val activityIfAlive: BaseActivity?
        get() {
            val activity = context as? BaseActivity ?: return null
            if (!activity.isFinishing && !activity.isDestroyed) return activity
            return null
        }

    /**
     * Needs both selectedWorkout and selectedVo; startPlanWorkout sets both, while openCourse sets
     * only the workout, so this does nothing after openCourse alone. It wraps the one workout in a
     * single-entry list whose count is the day and whose timestamp is the workout id.
     */
    fun startActionPage() {
        val activity: BaseActivity = activityIfAlive ?: return
        val workoutData: WorkoutData? = selectedWorkout
        val workoutVo: WorkoutVo? = selectedVo
        if (workoutData != null && workoutVo != null) {
            val workoutListData = WorkoutListData()
            workoutListData.workoutDataList.add(workoutData)
            val workoutListEntry = WorkoutListEntry()
            workoutListEntry.position = 0
            workoutListEntry.workoutList = workoutListData
            workoutListEntry.count = workoutData.day
            workoutListEntry.timestamp = workoutData.id
            val num: Long = workoutData.id
            if (ExerciseLists.isFreeOrBasic(num)) {
                TimestampTracker.setFirstOpenTime(NetUtils.decodeString("", ""))
            }
            // The time write and reminder rescheduling run on the IO dispatcher and are not
            // awaited, so ActionActivity starts without waiting for them.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                SettingsPrefs.putLongAndNotify(
                    activity, NetUtils.decodeString("", ""), System.currentTimeMillis()
                )
                ReminderScheduler.rescheduleReminders(activity)
            }
            ActionActivity.start(
                activity,
                workoutVo,
                workoutListEntry,
                1128,
                false,
                courseLoadingNeeded
            )
        }
    }

    /**
     * Routes one workout to the next screen. If the plan was not started and the exercise is
     * shown, it opens CourseLoadingActivity and stops, except in the offline first-day trial case.
     * Otherwise it tracks the workout and opens TipActivity or, when that preference is off,
     * startActionPage.
     */
    fun startWorkout() {
        val activity: BaseActivity = activityIfAlive ?: return
        val workoutData: WorkoutData = selectedWorkout ?: return
        val workoutListData = WorkoutListData()
        workoutListData.workoutDataList.add(workoutData)
        val num: Long = workoutData.id
        val shouldShowExercise: Boolean = ExerciseLists.shouldShowExercise(workoutData.day, num)
        var z: Boolean = false
        if (!planStarted && shouldShowExercise) {
            val num2: Long = workoutData.id
            val num3: Int = workoutData.day
            // Offline trial workouts on the first day skip the course loading screen.
            courseLoadingNeeded = !AudioFileUtil.isNetworkAvailable(activity.applicationContext) &&
                ExerciseLists.isTrialId(num2) && num3 == 0
            if (!courseLoadingNeeded) {
                val intent = Intent(activity, CourseLoadingActivity::class.java)
                intent.putExtra(NetUtils.decodeString("", ""), workoutListData)
                intent.putExtra(NetUtils.decodeString("", ""), 0)
                activity.startActivity(intent)
                return
            }
        }
        val num4: Long = workoutData.id
        // z repeats the same shouldShowExercise check and only chooses which tracking label is
        // decoded.
        if (ExerciseLists.shouldShowExercise(workoutData.day, num4)) {
            z = true
        }
        val decodeString: String = NetUtils.decodeString(
            (if (z) "" else ""),
            (if (z) "" else "")
        )
        WorkoutTracker.trackWorkout(workoutData, NetUtils.decodeString("", ""), decodeString)
        // The preference defaults to true, so the tip screen shows unless it was turned off.
        if (SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), true)) {
            TipActivity.Launcher.start(ExerciseLists.isLocked(workoutData.id), activity)
        } else {
            startActionPage()
        }
    }

    /**
     * buildWorkoutData returning null cancels the call. Once it succeeds, trainingCard is asserted
     * non-null, and selectedWorkout is stored even if the activity has since died.
     */
    fun openCourse(dayVo: DayVo?, trainingCard: TrainingCard?) {
        val workoutData: WorkoutData = CourseViewModel.buildWorkoutData(dayVo, trainingCard, planProgress) ?: return
        selectedWorkout = workoutData
        val workoutListData = WorkoutListData()
        workoutListData.name = trainingCard!!.workoutData.name
        workoutListData.workoutDataList.add(workoutData)
        val activity: BaseActivity = activityIfAlive ?: return
        CourseActivity.start(activity, workoutListData, 0, 1128, false)
    }

    /**
     * Rebuilds both pagers from fresh week data and scrolls to a target page; z sets whether the
     * final day-pager move is animated.
     */
    fun loadWeekData(z: Boolean) {
        // Reset before launching; a page the user selects before the coroutine reads it still
        // becomes the target.
        pendingTargetPosition = -1
        val activity: BaseActivity = activityIfAlive ?: return
        activity.lifecycleScope.launch {
            // The model is recreated if onRecycle cleared it, otherwise refreshed in place.
            val progress = planProgress
            if (progress == null) {
                planProgress = DayProgressModel2(savedDay, context)
            } else {
                progress.refresh()
            }
            val key = NetUtils.decodeString("", "")
            // The level write and the change notice are done inside one lock on the SettingsPrefs
            // class, so other code locking that class cannot run between them.
            synchronized(SettingsPrefs::class.java) {
                SettingsPrefs.getPrefs(AppContextHolder.getContext()).edit().putInt(key, savedDay).apply()
                SettingsPrefs.notifyChanged(key)
            }
            val id: Long = WorkoutUtils.levelToId(savedDay, AppContextHolder.getContext())
            val list = viewModel.loadWeekGroups(
                planProgress!!,
                AppContextHolder.getContext(),
                id,
                pendingTargetPosition
            )
            // Flattens the week groups into one ordered list of days, which becomes the day
            // pager's pages; day indexes therefore run across weeks.
            val arrayList = ArrayList<DayVo>()
            for (group in list) {
                arrayList.addAll(group.days)
            }
            // Each adapter is detached before its data is swapped and reattached after, so the
            // pager rebuilds its pages from the new lists.
            weekPager?.setAdapter(null)
            val weekAdapter = weekAdapter
            if (weekAdapter != null) {
                weekAdapter.presenter = planProgress!!
                weekAdapter.items.clear()
                weekAdapter.items.addAll(list)
                weekAdapter.notifyDataSetChanged()
            }
            weekPager?.setAdapter(this@WorkoutPlanWeekViewHandler.weekAdapter)
            dayPager?.setAdapter(null)
            val dayAdapter = dayAdapter
            if (dayAdapter != null) {
                dayAdapter.progressHelper = planProgress!!
                dayAdapter.days.clear()
                dayAdapter.days.addAll(arrayList)
                dayAdapter.notifyDataSetChanged()
            }
            dayPager?.setAdapter(this@WorkoutPlanWeekViewHandler.dayAdapter)
            val selectedIndex: Int = planProgress?.selectedIndex ?: 0
            // Without a pending page the plan's selected day is the target. E.g. selectedIndex 5
            // and pending -1 give target 5, and the next button is hidden because the user is
            // already on that day.
            var target: Int = pendingTargetPosition
            if (target == -1) {
                target = selectedIndex
            }
            if (selectedIndex == -1 && target == selectedIndex) {
                nextButton?.setVisibility(8)
            } else {
                nextButton?.setVisibility(if (selectedIndex == target) 8 else 0)
            }
            scrollToPlanDay(target, false)
            NetUtils.decodeString("", "")
            dayPager?.setCurrentItem(target, z)
        }
    }

    /**
     * Resolves whether the plan has started and its WorkoutVo, then either asks for a coach or
     * calls startWorkout.
     */
    fun startPlanWorkout(dayVo: DayVo?, trainingCard: TrainingCard?, view: View?) {
        val workoutData: WorkoutData = CourseViewModel.buildWorkoutData(dayVo, trainingCard, planProgress) ?: return
        selectedWorkout = workoutData
        val activity: BaseActivity = activityIfAlive ?: return
        activity.lifecycleScope.launch {
            val isFree = ExerciseLists.shouldShowExercise(workoutData.day, workoutData.id)
            val pair = viewModel.hasWorkout(
                activity,
                workoutData.id,
                workoutData.day,
                isFree
            )
            // hasWorkout may suspend, so the activity is checked again before any state or
            // navigation changes.
            if (activity.isFinishing || activity.isDestroyed) {
                return@launch
            }
            // These two fields are what startWorkout and startActionPage read next.
            planStarted = pair.first as Boolean
            selectedVo = pair.second
            var shouldAskCoach = false
            // A coach is asked for only for a trial plan past day index 2, when the exercise is
            // shown, the user is not subscribed, and z3 is false; z3 is false when the stored flag
            // is off, else it comes from LocaleConfig().isValid().
            if (ExerciseLists.isTrialId(workoutData.id)) {
                val z2: Boolean =
                    SettingsPrefs.getBooleanPref(
                        AppContextHolder.getContext(),
                        NetUtils.decodeString("", ""),
                        false
                    )
                NetUtils.decodeString("", "")
                val z3: Boolean
                if (!z2) {
                    NetUtils.decodeString("", "")
                    NetUtils.decodeString("", "")
                    z3 = false
                } else {
                    z3 = LocaleConfig().isValid()
                }
                if (!z3 && workoutData.day > 2) {
                    val num: Long = workoutData.id
                    if (ExerciseLists.shouldShowExercise(workoutData.day, num)) {
                        shouldAskCoach =
                            !SubscriptionChecker.isSubscribed(AppContextHolder.getContext())
                    }
                }
            }
            if (shouldAskCoach) {
                val status = UserConfig.getInstance().getStatus()
                // The day is logged 1-based, e.g. day index 3 gives status, id, "4" and "1" joined
                // by underscores.
                val eventValue = status + "_" + workoutData.id + "_" + (workoutData.day + 1) + "_1"
                val decodeString2: String = NetUtils.decodeString("", "")
                EventLogger.logEvent(context, decodeString2, eventValue)
                // The tapped view is kept while CoachChooseActivity, launched with request code
                // 1001, is open.
                pendingAnchorView = view
                val decodeString22: String = NetUtils.decodeString("", "")
                TagCache.putIntTag(1, CoachChooseActivity::class.java, decodeString22)
                val decodeString3: String = NetUtils.decodeString("", "")
                TagCache.putIntTag(3, CoachChooseActivity::class.java, decodeString3)
                CoachChooseActivity.launch(
                    1001,
                    activity,
                    workoutData
                )
            } else {
                startWorkout()
            }
        }
    }

    /**
     * savedDay is read here as well as in setUp, so it is set whichever runs first.
     */
    override fun findViews() {
        savedDay = SettingsPrefs.getIntOr(AppContextHolder.getContext(), 0, NetUtils.decodeString("", ""))
        weekPager = view.findViewById<View>(R.id.vpWeekPic) as? ViewPager2
        // Swiping the week strip is disabled; it only moves through scrollToPlanDay.
        weekPager?.setUserInputEnabled(false)
        dayPager = view.findViewById<View>(R.id.vpTrainDayPic) as? ViewPager2
        nextButton = view.findViewById<View>(R.id.llNext) as? LinearLayout
    }

    /**
     * Maps a day-pager index to its week page, using the day's name parsed as a 1-based day
     * number. Returns early if the index is out of range, the week pager is missing or the name is
     * not numeric.
     */
    fun scrollToPlanDay(i: Int, z: Boolean) {
        val dayVo: DayVo = dayAdapter?.days?.getOrNull(i) ?: return
        val currentItem: Int = weekPager?.currentItem ?: return
        val intValue: Int = dayVo.name.toIntOrNull() ?: return
        val i2 = intValue - 1
        // Seven days per week page, at most four pages.
        var i3 = i2 / 7
        // E.g. name "10" gives i2 9 and page 1; name "30" gives 29 / 7 = 4, clamped to page 3, so
        // days past 28 stay on the last page.
        if (i3 >= 4) {
            i3 = 3
        }
        if (i3 != currentItem) {
            // Skips the move when the adapter has fewer week pages than the computed one.
            if (i3 < (weekAdapter?.items?.size ?: 0)) {
                weekPager?.setCurrentItem(i3, z)
            }
        }
        val selectedIndex: Int = planProgress?.selectedIndex ?: 0
        // The next button is hidden on day 1 when no day is selected, and otherwise only when this
        // day is the selected one.
        if (selectedIndex == -1 && intValue == 1) {
            nextButton?.setVisibility(8)
        } else {
            nextButton?.setVisibility(if (selectedIndex == i2) 8 else 0)
        }
        val weekAdapter2: EntityAdapter? = weekAdapter
        if (weekAdapter2 != null) {
            val planWeekGroup = weekAdapter2.items.getOrNull(i3)
            if (planWeekGroup != null) {
                // Stores the 1-based day number on its week group and refreshes only that page
                // with a payload.
                planWeekGroup.daySelectIndex = intValue
                weekAdapter2.notifyItemChanged(i3, planWeekGroup)
            }
        }
    }
}
