/*
 * Runs the playback page for one exercise action inside ActionActivity. In timed mode it counts
 * the action down, and in counted mode it shows a count-in and then a counter. initData binds the
 * views, restores the count-in value and fills a horizontal list of the workout's exercises.
 * onTimerEvent advances countdown, elapsed and position on each tick and hands them to the
 * ActionContract presenter. A pause panel (overlayView) stops the timer and offers previous, next
 * and stop buttons. Picking another list item swaps in a fresh exercise fragment through the host
 * activity.
 */
package app.ui8

import ads.view.AdReadyCallback
import ads.view.ClickListenerLink
import ads.view.CountdownFinishedCallback
import app.adapters.ExerciseDelegate
import app.adapters.TaskRunnable
import app.ads.AdHelper
import app.analytics.VideoDurationCallback
import app.analytics.WorkoutEvaluationIndexHelper
import app.audio2.AudioFileUtil
import app.callback2.LayoutRunnable
import app.format.StringFormatter as FormatUtils
import app.callbacks.TaskRunnable2 as RecyclerPostRunnable
import app.coach.RatingPrompt
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.core.EventLogger
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.FlagCache
import app.core.LazyImageSpan
import app.core.LottieHelper
import app.core.LottieLoadListener
import app.core.ThrottledViewClick
import app.core.WeakHandler
import app.events.ShowFragEvent
import app.event.TimerEvent
import app.exercise.ui.ActionFragment
import app.locale.LanguageManager
import app.log2.FeatureChecker
import app.log2.SettingsPrefs
import app.navigation.ActionNavigator
import app.preload.PreloadInitializer
import app.ads.AdListener
import app.sound.Analytics
import app.context.AppContextHolder as ContextHolder
import app.sound.VibrationHelper
import app.startup.StartupInitializer
import app.strings.NetUtils as Utils
import app.tasks.PlayViewRunnable
import app.tasks.ProgressRunnable
import app.ui.fragment.ActionContract
import app.ui.fragment.FragmentHelper
import app.ui.fragment.TimeFormatter
import app.ui3.DurationFormatter
import app.ui3.TickCallback
import app.ui9.WorkoutActivity
import app.workout.progress.WorkoutActionRepository
import notification.NotificationBanner
import app.dislike.Dislike

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.google.android.insight.ui.detail.NoopClickListener
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ExerciseVo
import com.google.music.player.MusicPlayer

import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.like.DislikePref
import face.yoga.exercise.massage.skincare.views.CenterLayoutManager

import java.util.Locale

/**
 * The page's state lives in base-class fields that the accessors below rename. onDestroy nulls
 * session and actionTimer, so every path that reads them must run before the page is destroyed.
 */
class ActionPlayFragment : ActionFragment(), WeakHandler.Host {

    /**
     * The list delegate is created once in initData and kept across later calls. showReadyLabel
     * and resetLabel flip its favorite flag.
     */
    var actionListAdapter: ExerciseDelegate? = null
    var actionRecycler: RecyclerView? = null
    /**
     * A multi-type adapter that binds ExerciseVo rows through actionListAdapter. It is built fresh
     * on each initData that has an activity.
     */
    var adapter: typing.registry.MultiTypeAdapter2? = null

    var adContainer: FrameLayout? = null

    /**
     * Created in initData with this page as host. It carries the delayed exit step from
     * showExitDialog and is nulled in onDestroy, so later posts are skipped.
     */
    var timerHandler: WeakHandler<ActionPlayFragment>? = null

    /**
     * Hidden in initData once SettingsPrefs records KEY_GUIDE_SHOWN as true.
     */
    var guideView: View? = null

    var cardPlayView: ActionPlayView? = null

    @JvmField var dislikeButton: ImageView? = null

    var prevButton: ImageView? = null

    var stopButton: ImageView? = null

    var nextButton: ImageView? = null

    @JvmField var likeButton: ImageView? = null

    var closeButton: ImageView? = null

    var scrollAnchor: View? = null

    /**
     * The pause panel. updateNavButtons shows it. onActionClicked hides it and resumes, or opens
     * the exit flow when it is already hidden.
     */
    var overlayView: View? = null

    var counterText: TextView? = null
    var pageCountText: TextView? = null
    var timeText: TextView? = null
    var tipText: TextView? = null
    var statusProgressBar: ProgressBar? = null

    @JvmField var animationView: LottieAnimationView? = null
    @JvmField var animationHint: ImageView? = null

    var exitButton: ImageView? = null

    /**
     * Filled in initData from the current exercise's data list, in data order. Entries whose
     * actionId has no ExerciseVo are skipped, so the list can be shorter than the data list.
     * updateNavButtons treats its last index as the final action.
     */
    val exerciseList: MutableList<ExerciseVo> = ArrayList<ExerciseVo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_action
    }


    /**
     * Added to the tick position when updateTimeText sets the progress bar. For example, offset 20
     * and pos 5 set progress to 25.
     */
    var progressOffset = 0

    /** The count-in steps left, under the name this page uses (see countInTime). */
    var countdown: Int
        get() = countInTime
        set(value) {
            countInTime = value
        }

    /** The ticks counted on the current action (see secCounter). */
    var elapsed: Int
        get() = secCounter
        set(value) {
            secCounter = value
        }

    /** Whether the action is counted in time (see isTimedMode of the base page). */
    val timedMode: Boolean
        get() = isTimedMode

    /** The page's presenter (see actionTimer). */
    val contract: ActionContract
        get() = actionTimer

    /** The seconds counted of the current timed action (see curActionTime). */
    var position: Int
        get() = curActionTime
        set(value) {
            curActionTime = value
        }

    /**
     * The page's presenter is a VideoDurationCallback built on the shared session. onStop casts it
     * to RatingPrompt, so it has to be one.
     */
    override fun createPresenter(): ActionContract {
        return VideoDurationCallback(session)
    }

    /**
     * Views are bound before super.initData is called, and the rest of the setup runs after it.
     * The method sets up insets, fonts, RTL handling, count-in restore, the timed-mode animation
     * and count-in start, the header texts, the exercise list and its scroll position, and the tip
     * label.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Keeps this view's bottom margin clear of the system bars, and requests insets at once so
        // the first layout already has them.
        val rv = (findViewById(R.id.btn_puzzle_path) as View?)
        if (rv != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rv, BottomInsetListener(rv, this))
            ViewCompat.requestApplyInsets(rv)
        }

        cardPlayView = (findViewById(R.id.apv_card) as ActionPlayView?)
        likeButton = (findViewById(R.id.btn_alt_like) as ImageView?)
        dislikeButton = (findViewById(R.id.btn_alt_dislike) as ImageView?)
        scrollAnchor = (findViewById(R.id.btn_grid_layout) as View?)
        counterText = (findViewById(R.id.btn_puzzle_check) as TextView?)
        // The counter text switches to the bundled Roboto font only when the lowercased
        // manufacturer name equals the string Utils.decodeString returns.
        val brand = Build.MANUFACTURER.lowercase(Locale.getDefault())
        if (brand == Utils.decodeString("", "")) {
            val roboto: Typeface? = androidx.core.content.res.ResourcesCompat.getFont(AppContextHolder.get(), R.font.roboto)
            counterText?.setTypeface(roboto)
        }
        actionRecycler = (findViewById(R.id.btn_puzzle_skip) as RecyclerView?)
        statusProgressBar = (findViewById(R.id.btn_puzzle_status) as ProgressBar?)
        timeText = (findViewById(R.id.btn_puzzle_time) as TextView?)
        pageCountText = (findViewById(R.id.btn_puzzle_total) as TextView?)
        exitButton = (findViewById(R.id.btn_close) as ImageView?)
        animationView = (findViewById(R.id.btn_grid_container) as LottieAnimationView?)
        tipText = (findViewById(R.id.btn_puzzle_progress) as TextView?)
        animationHint = (findViewById(R.id.btn_grid_summary) as ImageView?)
        nextButton = (findViewById(R.id.btn_skip) as ImageView?)
        overlayView = (findViewById(R.id.btn_options) as View?)
        stopButton = (findViewById(R.id.btn_play) as ImageView?)
        prevButton = (findViewById(R.id.btn_options2) as ImageView?)
        adContainer = (findViewById(R.id.btn_puzzle_sequence) as FrameLayout?)
        closeButton = (findViewById(R.id.btn_dislike) as ImageView?)
        guideView = (findViewById(R.id.btn_alt_start) as View?)
        if (SettingsPrefs.getBoolean(context, SettingsPrefs.KEY_GUIDE_SHOWN, false)) {
            guideView?.setVisibility(View.GONE)
        }
        // ClickListenerLink with code 3 handles taps on the button bound from btn_dislike.
        closeButton?.setOnClickListener(
            ClickListenerLink(
                this,
                3
            )
        )


        super.initData(savedInstanceState)

        // For right-to-left languages, the list, progress bar, counters and prev/next buttons are
        // forced to left-to-right. This keeps the exercise order and the arrows in reading order.
        if (context != null && !isDetached() && !isRemoving() && isAdded) {
            if (LanguageManager.isRtlLanguage(context!!)) {
                actionRecycler?.layoutDirection = View.LAYOUT_DIRECTION_LTR

                statusProgressBar?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                pageCountText?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                timeText?.layoutDirection = View.LAYOUT_DIRECTION_LTR

                prevButton?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                nextButton?.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }


        // Both initializers run on every initData, but only while a context exists.
        val initContext = context
        if (initContext != null) {
            StartupInitializer.init(initContext)
            PreloadInitializer.init(initContext)
        }


        // Restores the count-in value that onSaveInstanceState wrote under the same key.
        // Bundle.getInt gives 0 when the key is absent.
        if (savedInstanceState != null) {
            countdown = savedInstanceState.getInt(Utils.decodeString("", ""))
        }
        timerHandler = WeakHandler(this)

        // This whole block runs only in timed mode: the frame animation, the workout log, the
        // count-in start and the restore of the pause panel.
        if (timedMode) {
            val frames = session.getActionFrames(session.getCurrentAction(false).actionId)

            if (frames != null) {
                animationView?.setVisibility(View.VISIBLE)
                animationHint?.setVisibility(View.VISIBLE)

                val currentContext = context
                if (currentContext != null) {
                    val lottieView = animationView
                    if (lottieView != null) {
                        // Both callbacks are empty, so a load failure leaves the animation view
                        // and hint visible with nothing drawn.
                        LottieHelper.loadAnimation(
                            currentContext, lottieView, frames, object : LottieLoadListener {
                                override fun onSuccess(drawable: BitmapDrawable?, composition: LottieComposition?) {
                                }

                                override fun onError() {
                                }
                            },
                        )
                    }
                }
            }

            val activity = getActivity() as ActionActivity
            val workoutData = activity.currentWorkoutData
            val source = ActionActivity.getCourseLabel(getActivity() as ActionActivity)
            // The log needs both the activity's workout data and a context. Without either,
            // nothing is recorded.
            if (workoutData != null && (context != null)) {
                WorkoutEvaluationIndexHelper.logWorkoutEvent(
                    context!!,
                    session.workout.workoutId,
                    workoutData.getDay(),
                    session.actionIndex,
                    session.getCurrentExercise().id,
                    source
                )
            }
            // When the activity's exitPending flag is set, the count-in starts only while no timed
            // seconds have been counted (position at most 0). A resumed action does not count in
            // again.
            if (isTimedMode()) {
                if (this.position <= 0) contract.startCountdown(getActivity(), 0, PageEventCallback(this))
            } else {
                // Otherwise the count-in starts only at a fresh value of 4 while the action is
                // active. In any other state the animation is dropped and the play view is shown
                // at once.
                if (countdown == 4 && actionStatus == statusActive
                ) contract.startCountdown(getActivity(), 0, AdReadyCallback(this))
                else {
                    animationView?.visibility = View.GONE
                    animationHint?.visibility = View.GONE
                    playView.visibility = View.VISIBLE
                }
            }

            // When the page was left with the pause panel up (dismissed status and a matching
            // panel mode), the panel and its buttons are rebuilt for the current action.
            if (actionStatus == statusDismissed && Utils.decodeString("", "") == ActionPanelState.mode) {
                session.getCurrentExercise()
                updateNavButtons(session.actionIndex)
            }
        }

        // Places the exit button just under the status bar. When the bar height reads 0 or less,
        // it falls back to an 8dp margin.
        val params2 = exitButton?.getLayoutParams() as ConstraintLayout.LayoutParams?

        val statusBarHeight = AppUtils.getStatusBarHeight(context)

        if (params2 != null) {
            params2.topMargin = if (statusBarHeight <= 0) {
                resources.getDimensionPixelOffset(R.dimen.dimen_8)
            } else {
                statusBarHeight
            }
        }
        exitButton?.setLayoutParams(params2)


        // ThrottledViewClick keeps rapid repeat taps from opening the exit flow twice.
        exitButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(v: View) {
                this@ActionPlayFragment.onActionClicked()
            }
        })



        // Sets fixed 12dp top and end margins on the tip label. The same is done for every page,
        // whatever the screen.
        val tipContext = context
        if (tipContext != null && isAdded()) {
            val params = tipText?.getLayoutParams() as ConstraintLayout.LayoutParams?
            if (params != null) {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_12)
            }
            if (params != null) {
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_12)
            }
            tipText?.setLayoutParams(params)

            // Large tablets get a bigger tip text size, read in pixels from dimen_31.
            if (DisplayUtils.isLargeTablet(tipContext)) {
                tipText?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    tipContext.resources.getDimension(R.dimen.dimen_31)
                )
            }

            if (context != null && !isDetached() && !isRemoving()) {
                if (LanguageManager.isRtlLanguage(context!!)) {
                    tipText?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // The LayoutRunnable is posted so it runs after the next layout pass of the
                    // anchor view.
                    scrollAnchor?.post(LayoutRunnable(this, 1))
                }
            }


        }
        // The header shows a 1-based position. For example, actionIndex 2 in a list of 10 shows
        // "3/10".
        val progress = session.actionIndex + 1
        val total = session.actionList.size
        val label = "$progress/$total"
        pageCountText?.text = label
        // The total time so far is the session's saved time plus the ticks counted on this action.
        timeText?.text = TimeFormatter.formatDuration((session.lastTime + elapsed).toInt())

        if (getActivity() != null) {
            // PagerSnapHelper makes each fling settle on exactly one centred card.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(actionRecycler)
            actionRecycler?.setLayoutManager(CenterLayoutManager(LinearLayoutManager.HORIZONTAL))
            adapter = typing.registry.MultiTypeAdapter2(null)
            val actionVoMap = session.host.getCurrentExercise().getExerciseVoMap()
            val dataList = session.host.getCurrentExercise().getDataList()
            // Each data entry is looked up by actionId in the VO map, and missing entries are
            // skipped.
            if (dataList != null && actionVoMap != null) {
                for (data in session.host.getCurrentExercise().getDataList()) {
                    val vo = actionVoMap.get(data.actionId)
                    if (vo != null) {
                        exerciseList.add(vo)
                    }
                }
            }

            // The third argument is true whenever the action is not active, for example while
            // paused or dismissed.
            if (actionListAdapter == null) {
                actionListAdapter = ExerciseDelegate(
                    session.host.getCurrentExercise(),
                    session.actionIndex, actionStatus != statusActive,
                    object : ExerciseDelegate.ExerciseListener<ExerciseVo> {
                        // Tapping a card opens the pause panel for that position and logs a free
                        // or paid event.
                        override fun onItemClicked(pos: Int, item: ExerciseVo) {
                            updateNavButtons(pos)
                            trackAction(Utils.decodeString("", ""), Utils.decodeString("", ""))
                        }

                        // Jumps straight to the chosen action. The elapsed ticks are added to the
                        // session first, so the switch does not lose time.
                        override fun onItemAction(pos: Int, item: ExerciseVo) {
                            val firstVisible =
                                (actionRecycler?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            if (activity is ActionActivity) {
                                session.addProgress(elapsed)
                                val actionActivity = getActivity() as ActionActivity

                                // Stores the first visible card so the next page's initData can
                                // scroll back to it.
                                actionActivity.pendingProgress = firstVisible
                                // Nothing is switched when the card is the current action, when
                                // the activity reports no next action, or when the action list is
                                // empty. In those cases only the progress and scroll position are
                                // saved.
                                if (pos != actionActivity.session!!.actionIndex &&
                                    actionActivity.hasNext() && actionActivity.session!!.actionList.size != 0
                                ) {
                                    val workoutData =
                                        actionActivity.currentWorkoutData
                                    if (workoutData != null) {
                                        val source = ActionActivity.getCourseLabel(actionActivity)
                                        WorkoutEvaluationIndexHelper.logWorkoutEvent(
                                            actionActivity,
                                            workoutData.id,
                                            workoutData.getDay(),
                                            actionActivity.session!!.actionIndex,
                                            actionActivity.session!!.getCurrentExercise().id,
                                            source
                                        )
                                    }
                                    // Gives the slide direction: 0 when moving forward and 1 when
                                    // moving back. For example, going from index 2 to 5 gives 0.
                                    val transitionDirection = if (pos > actionActivity.session!!.actionIndex) 0 else 1
                                    // The new action starts with no saved time and at the chosen
                                    // index. The activity's own counter is bumped once per jump.
                                    actionActivity.session!!.lastTime = 0L
                                    actionActivity.session!!.actionIndex = pos
                                    actionActivity.index++

                                    actionActivity.onActionChanged(false)
                                    actionActivity.session!!.updateActionState()
                                    actionActivity.session!!.pickTipText()

                                    actionActivity.tipShown = false
                                    actionActivity.exitPending = false

                                    // The replacement page is built after the session points at
                                    // the new action, so it binds to that action's data.
                                    val newFragment = actionActivity.createExerciseFragment()
                                    actionActivity.voice = VoiceCallback()

                                    // The direction chosen above picks the transition. The new
                                    // page is then recorded as both doFragment and
                                    // currentFragment.
                                    FragmentHelper.switchFragment(
                                        actionActivity.getSupportFragmentManager(),
                                        actionActivity.currentFragment,
                                        newFragment,
                                        transitionDirection
                                    )
                                    actionActivity.doFragment = newFragment
                                    actionActivity.currentFragment = newFragment
                                }
                            }
                        }
                    },
                )
            }

            // The ExerciseVo type has to be registered before setItems, so rows have a binder when
            // the adapter is attached.
            val listAdapter = adapter
            if (listAdapter != null) {
                listAdapter.register(ExerciseVo::class.java, actionListAdapter!!)
            }
            adapter?.setItems(exerciseList)
            actionRecycler?.adapter = adapter

            // When exitPending is set, the list scrolls to the card before the current one, and
            // only when the index is above 0. Otherwise it goes to the saved pendingProgress when
            // that is above 0.
            if (getActivity() is ActionActivity) {
                if ((getActivity() as ActionActivity).exitPending) {
                    val index = session.actionIndex
                    if (index > 0) {
                        actionRecycler?.scrollToPosition(index - 1)
                    }
                } else {
                    val actionActivity = getActivity() as ActionActivity
                    val pos = actionActivity.pendingProgress
                    if (pos > 0) {
                        actionRecycler?.scrollToPosition(pos)
                    }
                }
            }
        }

        // Runs the list follow-up 500 ms later, and only when the activity's exitPending flag is
        // not set.
        if ((getActivity() is ActionActivity) && !(getActivity() as ActionActivity).exitPending) {
            actionRecycler?.postDelayed(RecyclerPostRunnable(this, 4), 500L)
        }

        val currentActivity = getActivity()
        if (currentActivity != null) {

            // The repository result chooses the tip. 0 hides it, and 1 to 3 each show a fixed
            // string. Any other value leaves the label as the layout set it.
            when (WorkoutActionRepository.ActionStore.getActionDuration(currentActivity, session.getCurrentTip(false).id)) {
                0 -> tipText?.setVisibility(View.GONE)

                1 -> {
                    tipText?.setVisibility(View.VISIBLE)
                    tipText?.text = getString(R.string.str_h)
                    // When the current language equals the decoded string, the tip uses the
                    // smaller dimen_29 text size.
                    if (LanguageManager.currentLocale.language == Utils.decodeString("", "")) {
                        tipText?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.dimen_29)
                        )
                    }
                }

                2 -> {
                    tipText?.setVisibility(View.VISIBLE)
                    tipText?.text = getString(R.string.s_keep_low_head)
                    if (LanguageManager.currentLocale.language == Utils.decodeString("", "")) {
                        tipText?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.dimen_29)
                        )
                    }
                }

                3 -> {
                    tipText?.setVisibility(View.VISIBLE)
                    tipText?.text = getString(R.string.s_full_eye_contact)
                    if (LanguageManager.currentLocale.language == Utils.decodeString("", "")) {
                        tipText?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.dimen_29)
                        )
                    }
                }
            }
        }

        // An empty click listener still makes the pause panel clickable, so taps on it do not fall
        // through to the views beneath.
        overlayView?.setOnClickListener(NoopClickListener())
    }

    /**
     * Sets the bottom margin of the given view from the window insets, and only when
     * AudioFileUtil.isFragmentAlive(fragment, false) returns false.
     */
    class BottomInsetListener(private val view: View, private val fragment: ActionPlayFragment) :
        OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // 135 = system bars | display cutout
            val controllerBottom = if (Build.VERSION.SDK_INT >= 30) {
                // From API 30, insets are read regardless of visibility, so the margin stays the
                // same when the bars are hidden. Older versions only see the insets of visible
                // bars.
                insets.getInsetsIgnoringVisibility(135)
            } else {
                insets.getInsets(135)
            }

            // The view must already have layout parameters, and they must be ConstraintLayout
            // ones, or this throws.
            val rawParams = view.layoutParams
                ?: throw NullPointerException(Utils.decodeString("", ""))
            val layoutParams = rawParams as ConstraintLayout.LayoutParams
            if (!AudioFileUtil.isFragmentAlive(fragment, false)) {
                layoutParams.bottomMargin = controllerBottom.bottom
            }
            view.setLayoutParams(layoutParams)

            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }

    /**
     * Re-lays out the page for the new orientation. It stops early when
     * AudioFileUtil.isFragmentAlive(this, true) is true or when there is no play view.
     */
    override fun onOrientationChanged(newConfig: Configuration) {
        if (AudioFileUtil.isFragmentAlive(this, true) || playView == null) {
            return
        }

        // Resets the transition helper before the constraints change, and applies it again after
        // the description is rebuilt.
        transitionHelper.reset(rootLayout)
        if (isAdded()) {
            // Both branches apply the same activity_action constraints. Landscape then uses
            // left-aligned text and bg_action_fragment, while portrait uses centred text and
            // bg_action_fragment1.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraintSet2 = ConstraintSet()
                constraintSet2.clone(getActivity(), R.layout.activity_action)
                constraintSet2.applyTo(rootLayout)

                labelView?.setGravity(Gravity.LEFT)
                descText?.setGravity(Gravity.LEFT)
                backgroundView?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.bg_action_fragment
                    )
                )
            } else {
                val constraintSet2 = ConstraintSet()
                constraintSet2.clone(getActivity(), R.layout.activity_action)
                constraintSet2.applyTo(rootLayout)

                labelView?.setGravity(Gravity.CENTER)
                descText?.setGravity(Gravity.CENTER)
                backgroundView?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.bg_action_fragment1
                    )
                )
            }


            updateDescription()
            transitionHelper.apply(rootLayout)

            // An active action is paused before the play view is re-posted. Any exception here is
            // printed, so the listeners and flags below are still rebound.
            try {
                if (actionStatus == statusActive) {
                    playView.pause()
                }

                playView.post(PlayViewRunnable(this, 2))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            bindClickListeners()
            applyFullscreenFlags()
            updateSettingsIcon()
        }
    }

    /**
     * Clears musicPlaybackEnabled before opening the sound options screen, so updateNavButtons no
     * longer pauses music while that flag stays false.
     */
    override fun openSettings() {
        ActionActivity.musicPlaybackEnabled = false
        val currentActivity = getActivity()
        if (currentActivity != null) {
            SoundOptionActivity.Launcher.start3(currentActivity, 2)
        }
    }

    /**
     * Restores the like and dislike state for the current exercise in this workout, then binds
     * both buttons. The workout id and the course record count are captured when the listeners are
     * bound.
     */
    override fun bindClickListeners2() {
        val workoutId = session.workout.workoutId
        val courseId = (getActivity() as ActionActivity).courseRecord!!.count

        // Only the first stored record matching both the workout and the current exercise is used.
        val record = DislikePref.dislikes.firstOrNull { dislike: Dislike ->
            dislike.workoutId == session.workout.workoutId && dislike.actionId == session.getCurrentExercise().id
        }
        // No record, or type 2, leaves both buttons unselected. Type 0 selects dislike and type 1
        // selects like. Any other type keeps the current selection.
        if (record == null) {
            likeButton?.setSelected(false)
            dislikeButton?.setSelected(false)
        } else if (record.type == 0) {
            dislikeButton?.setSelected(true)
            likeButton?.setSelected(false)
        } else if (record.type == 1) {
            likeButton?.setSelected(true)
            dislikeButton?.setSelected(false)
        } else if (record.type == 2) {
            likeButton?.setSelected(false)
            dislikeButton?.setSelected(false)
        }

        likeButton?.setOnClickListener(LikeClickListener(this, workoutId, courseId))
        dislikeButton?.setOnClickListener(DislikeClickListener(this, workoutId, courseId))
    }

    /**
     * Handles back or pause in three steps. An open tagged child page is closed first and nothing
     * else happens. Then a visible pause panel is closed and play resumes. Only when neither is
     * showing does the exit flow start.
     */
    override fun onActionClicked() {
        if (isAdded && !isDetached && !isRemoving) {
            // The child page is looked up only while this page is added and not detached or being
            // removed.
            val dlg = childFragmentManager.findFragmentByTag(Utils.decodeString("", ""))
            if (dlg != null && dlg.isAdded) {
                dismissChildFragment(false)
                return
            }
        }
        // Leaving the pause panel pauses the play view and lets the music player resume if it
        // allows.
        val overlay = overlayView
        if (overlay != null && overlay.visibility == View.VISIBLE) {
            overlayView?.visibility = View.GONE
            updateSettingsIcon()
            playView?.pause()
            MusicPlayer.getInstance().resumeIfAllowed()
        } else {
            showExitDialog()
        }
    }

    /**
     * Marks the current action as favourite in the list delegate and swaps the icon on its card.
     */
    override fun showReadyLabel() {
        super.showReadyLabel()
        if (!isAdded) return

        actionListAdapter?.favorite = true

        var favoriteButton: View? = null
        val recycler = actionRecycler
        val manager = (if (recycler != null) recycler.layoutManager else null)
        // findViewByPosition gives null when the card is not laid out. The icon is then left
        // alone, and only the delegate flag changes.
        if (recycler != null && manager != null) {
            favoriteButton = manager.findViewByPosition(session.actionIndex)
        }
        if (favoriteButton != null) {
            val imageView = favoriteButton.findViewById<ImageView>(R.id.ivFavorite)
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_favorite)
            }
        }
    }

    /**
     * Undoes showReadyLabel: the flag is cleared and the grey icon is shown.
     */
    override fun resetLabel() {
        // The panel mode is cleared before the alive check, so it is reset even when the method
        // returns early.
        ActionPanelState.mode = ""
        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return
        }
        super.resetLabel()

        if (!isAdded) return

        actionListAdapter?.favorite = false

        var favoriteButton: View? = null
        val recycler = actionRecycler
        val manager = (if (recycler != null) recycler.layoutManager else null)
        if (recycler != null && manager != null) {
            favoriteButton = manager.findViewByPosition(session.actionIndex)
        }
        if (favoriteButton != null) {
            val imageView = favoriteButton.findViewById<ImageView>(R.id.ivFavorite)
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_favorite_grey)
            }
        }
    }

    /**
     * Closes the tagged child page with a slide-out. It always updates the icon and pauses play,
     * even when no such page exists. With trackCourseDismiss set, the banner is shown first.
     */
    fun dismissChildFragment(trackCourseDismiss: Boolean) {
        if (trackCourseDismiss) {
            showAdView()
        }
        updateSettingsIcon()
        playView.pause()
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val dlg = fm.findFragmentByTag(Utils.decodeString("", ""))
        if (dlg != null) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 0, 0)
            ft.remove(dlg)
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Returns the activity's event tag for this action, or null when the page is not hosted by
     * ActionActivity.
     */
    fun getActionName(): String? {
        if (activity is ActionActivity) {
            val actionActivity = getActivity() as ActionActivity
            return actionActivity.buildEventTag(true)
        }
        return null
    }

    /**
     * Reads the activity's exitPending flag, and is false outside ActionActivity. It differs from
     * the timedMode property, which reads the base page.
     */
    fun isTimedMode(): Boolean {
        if (activity is ActionActivity) {
            val actionActivity = getActivity() as ActionActivity
            return actionActivity.exitPending
        }
        return false
    }

    /**
     * Logs freeEvent or paidEvent by whether the current workout is free. Nothing is logged
     * outside ActionActivity or when the action name is empty.
     */
    fun trackAction(freeEvent: String, paidEvent: String) {
        var free: Boolean? = null
        if (activity is ActionActivity) {
            val actionActivity = getActivity() as ActionActivity
            free = actionActivity.isCurrentWorkoutFree()
        }
        if (free == true) {
            val name = getActionName()
            if (!TextUtils.isEmpty(name)) {
                EventLogger.log(getContext(), freeEvent, name)
            }
        } else if (free == false) {
            val name = getActionName()
            if (!TextUtils.isEmpty(name)) {
                EventLogger.log(getContext(), paidEvent, name)
            }
        }
    }

    /**
     * Saves the first visible card into the activity's pendingProgress, which initData uses for
     * scrolling back later.
     */
    fun saveScrollPosition() {
        val layoutManager = actionRecycler?.layoutManager
        val lastPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val activity = activity
        if (activity is ActionActivity) {
            activity.pendingProgress = lastPosition
        }
    }

    /** The paused action goes on: the page counts its ticks again. */
    fun resumeAction() {
        startTimer()
    }

    /**
     * Opens the pause panel for the action at pos. It pauses music when allowed and stops the
     * timer, then sets each arrow's alpha and enabled state for the ends of the list. It then
     * binds prev, next and stop to their handlers.
     */
    fun updateNavButtons(pos: Int) {
        if (ActionActivity.musicPlaybackEnabled) {
            MusicPlayer.getInstance().pauseIfAllowed()
        }
        // This panel mode is what initData checks to rebuild the panel after a dismissed page
        // comes back.
        ActionPanelState.mode = Utils.decodeString("", "")
        pauseTimer()
        overlayView?.visibility = View.VISIBLE
        // At the first card, prev is dimmed to 0.4 and disabled.
        if (pos == 0) {
            prevButton?.alpha = 0.4f
            prevButton?.isEnabled = false
        } else {
            prevButton?.alpha = 1.0f
            prevButton?.isEnabled = true
        }

        // At the last card, next is dimmed and disabled. For example, with 5 exercises that is pos
        // 4.
        if (pos == exerciseList.size - 1) {
            nextButton?.alpha = 0.4f
            nextButton?.isEnabled = false

            // Next stays enabled on the last card when FlagCache and the named feature check are
            // both on.
            if (FlagCache.isEnabled(AppContextHolder.get()) && FeatureChecker.isEnabled(
                    requireContext(),
                    Utils.decodeString("", "")
                )
            ) {
                nextButton?.alpha = 1.0f
                nextButton?.isEnabled = true
            }
        } else {
            nextButton?.alpha = 1.0f
            nextButton?.isEnabled = true
        }

        // The listeners are rebound on every call, so each one holds this page.
        prevButton?.setOnClickListener(PrevClickListener(this))

        nextButton?.setOnClickListener(NextClickListener(this))

        stopButton?.setOnClickListener(ClearClickListener(this))
    }

    /**
     * Shows a notification banner in the ad container. It does nothing when the container was not
     * found.
     */
    fun showAdView() {
        if (adContainer == null) {
            return
        }
        val currentActivity = getActivity()
        val container = adContainer!!
        val text = getString(2132018611)
        NotificationBanner.show(
            currentActivity,
            container,
            FormatUtils.format(arrayOf<Any>(), 1, text, "", ""),
            R.drawable.sign_bg
        )
    }

    /**
     * Like dismissChildFragment(true), but the banner, icon update and pause happen only when the
     * tagged child page exists.
     */
    override fun clearDislikeFragment() {
        val fm: androidx.fragment.app.FragmentManager = childFragmentManager
        val ft: androidx.fragment.app.FragmentTransaction = fm.beginTransaction()
        val dlg = childFragmentManager.findFragmentByTag(Utils.decodeString("", ""))
        if (dlg != null) {
            showAdView()
            updateSettingsIcon()
            playView.pause()
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 0, 0)
            ft.remove(dlg)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * The base page is torn down first, then the presenter, session, play views and handler
     * references are dropped. Nothing may use them afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()

        actionTimer = null

        session = null
        cardPlayView = null
        playView = null
        timerHandler = null
    }

    /**
     * Saves the count-in value so initData can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(Utils.decodeString("", ""), countdown)
    }

    /**
     * If the controller is still speaking when the page stops, showAd is called again with a
     * callback that clears the pending-evaluation flag.
     */
    override fun onStop() {
        super.onStop()

        // The presenter must implement RatingPrompt, and the page must still have a context, or
        // this throws.
        val prompt = contract as RatingPrompt
        val currentContext = context!!
        val callback = StopCallback(prompt)
        if (AdHelper.controller.isSpeaking(currentContext, "", false)) {
            AdHelper.controller.showAd(currentContext, "", true, callback, false)
        }
    }

    /**
     * On any result, clears showPendingEvaluation on the prompt. It is skipped when the prompt is
     * null.
     */
    class StopCallback(private val prompt: RatingPrompt?) : AdListener {
        override fun onCallbackResult(result: String) {
            val target: ActionContract? = this.prompt
            if (target != null) target.showPendingEvaluation = false
        }
    }


    /**
     * Drives one tick. Only type-1 events count, and ticks are ignored while paused. A return
     * inside the try also skips the progress layout start at the end.
     */
    @SuppressLint("RestrictedApi")
    override fun onTimerEvent(event: TimerEvent) {
        try {
            if (event == null || event.type != 1) {
                return
            }

            if (actionStatus == statusPaused) {
                return
            }

            // Count-in, for example from 4: the ticks show 3, 2 and 1, then "go", each
            // decrementing the value. The next tick finds 0, sets it to -1, hides the text, calls
            // onSetup and falls through.
            if (!isTimedMode() && timedMode) {
                val remaining = countdown
                if (remaining > 0) {
                    showCountdown(remaining)
                    countdown--
                    return
                }
                // Setting the value to -1 marks the count-in as done. bindClickListeners then no
                // longer resets it to 4.
                if (remaining == 0) {
                    countdown = -1
                    countdownText!!.visibility = View.GONE
                    contract.onSetup(requireActivity(), CountdownFinishedCallback(this))
                }
            } else if (isTimedMode()) {
                // When exitPending is set and the animation is still showing, it gives way to the
                // paused play view.
                val anim = animationView
                if (anim != null && anim.visibility == View.VISIBLE) {
                    playView.pause()
                    playView.visibility = View.VISIBLE
                    animationView?.visibility = View.GONE
                    animationHint?.visibility = View.GONE
                }
            }

            // elapsed stops growing at the action's time.
            if (this.elapsed < session.getCurrentAction(false).time) {
                elapsed++
            }

            // Timed example with time 30: position 0 to 29 each step up, save lastTime and report
            // to the presenter. At 30 there is one more silent step to 31. At 31 the timer stops
            // and the next action starts.
            if (timedMode) {
                // Only these ticks save lastTime and report to onAction, so the presenter sees
                // positions 1 to the action's time.
                if (this.position <= session.getCurrentAction(false).time - 1) {
                    updateProgress()
                    this.position++

                    session.lastTime = this.position.toLong()
                    contract.onAction(requireActivity(), position, canSwipe())
                } else if (this.position <= session.getCurrentAction(false).time) {
                    // This branch steps past the action's time once without reporting, which
                    // leaves one extra tick before the move.
                    updateProgress()
                    this.position++

                } else {
                    // Past the action's time, the bar is updated once more before the timer stops
                    // and the navigator moves on.
                    updateProgress()
                    stopTimer()
                    ActionNavigator.moveNext()
                }
            } else {
                // In counted mode, every tick hands the elapsed count and the mode flags to the
                // presenter together with a TickCallback.
                contract.startTimedAction(
                    getActivity(),
                    this.elapsed,
                    isCountdown,
                    hasExtra,
                    canSwipe(),
                    TickCallback(this)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The progress layout is started only if it is not already running, so repeat ticks do not
        // restart it.
        val layout = progressLayout
        if (layout != null && !layout.isRunning) {
            layout.start()
        }
    }


    /**
     * Tapping the content closes the whole activity.
     */
    override fun onContentClicked() {
        val activity = getActivity()
        activity?.finish()
    }

    /**
     * Shows the tip text with a detail icon after it. Tapping it logs a free or paid event and
     * posts ShowFragEvent.
     */
    override fun updateDescription() {
        val descriptionView: TextView? = this.descText
        val tip = session.getCurrentTip(false)
        val description = tip.text
        // Three spaces are appended, and the icon span covers only the third. For example, "Smile"
        // (length 5) becomes 8 characters, and the span covers index 7 to 8.
        val text2 = description + "   "
        val spannable = SpannableString(text2)
        val start = description.length
        val iconRes = R.drawable.detail_button
        val icon = getResources().getDrawable(iconRes)
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight())
        val span = LazyImageSpan(icon, 1)
        // The description view must exist, or the assignment below throws.
        spannable.setSpan(span, start + 2, start + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        descriptionView!!.text = spannable
        // The paid event name gets a "_2" suffix. The free one gets the plain action name.
        descText?.setOnClickListener(object : ThrottledViewClick() {
            public override fun onThrottledClick(v: View) {
                val viewId = Utils.decodeString("", "")
                val fullViewId = Utils.decodeString("", "")
                val fragment = this@ActionPlayFragment
                val actionName = fragment.getActionName()
                if (!TextUtils.isEmpty(actionName)) {
                    val isFree: Boolean? = if (fragment.activity is ActionActivity) {
                        val activity = fragment.getActivity() as ActionActivity
                        activity.isCurrentWorkoutFree()
                    } else {
                        null
                    }
                    if (isFree == true) {
                        EventLogger.log(
                            fragment.getContext(),
                            viewId,
                            actionName + ""
                        )
                    } else if (isFree == false) {
                        EventLogger.log(
                            fragment.getContext(),
                            fullViewId,
                            actionName + "_2"
                        )
                    }
                }

                // The event is posted on the default EventBus even when no name was logged.
                val t: Any = ShowFragEvent()
                org.greenrobot.eventbus.EventBus.getDefault().post(t)
            }
        })
    }

    /**
     * Announces one count-in step, and does nothing when Analytics.isDisabled(). A value of sec
     * above 1 shows sec - 1, so 4 shows 3. A value of 1 or less says the go label, hides the
     * number and shows the play view.
     */
    override fun showCountdown(sec: Int) {
        if (Analytics.isDisabled()) {
            return
        }

        // Only the first step, sec 4, passes true to showAd.
        if (sec > 1) {
            val voicePrefs: SharedPreferences? =
                AppContextProvider.wrap(ContextHolder.get(), "").getSharedPreferences("", 0)
            // If voice_mute is set, a short vibration is used instead, unless sound_mute is also
            // set. In that case the step is silent.
            if (voicePrefs == null || !voicePrefs.getBoolean("voice_mute", false)) {
                AdHelper.controller.showAd(
                    getActivity()!!,
                    DurationFormatter.format(sec - 1),
                    sec == 4,
                    null,
                    false
                )
            } else {
                val soundPrefs: SharedPreferences? = AppContextProvider.wrap(
                    ContextHolder.get(),
                    ""
                ).getSharedPreferences("", 0)
                if (soundPrefs == null || !soundPrefs.getBoolean("sound_mute", false)) {
                    VibrationHelper.vibrate(0)
                }
            }

            // The shown number is one less than sec, so the count-in shows 3, 2, 1 when it starts
            // from 4.
            countdownText!!.setText((sec - 1).toString())
            countdownText!!.visibility = View.VISIBLE
        } else {
            // The go step follows the same mute rules, with vibrate(1) in place of the voice.
            val voicePrefs: SharedPreferences? = AppContextProvider.wrap(
                ContextHolder.get(),
                ""
            ).getSharedPreferences("", 0)
            if (voicePrefs == null || !voicePrefs.getBoolean("voice_mute", false)) {
                AdHelper.controller.showAd(
                    getActivity()!!,
                    getString(R.string.s_go_label),
                    false,
                    null,
                    false
                )
            } else {
                val soundPrefs: SharedPreferences? = AppContextProvider.wrap(
                    ContextHolder.get(),
                    ""
                ).getSharedPreferences("", 0)
                if (soundPrefs == null || !soundPrefs.getBoolean("sound_mute", false)) {
                    VibrationHelper.vibrate(1)
                }
            }
            // The number disappears, and the play view replaces the animation paused.
            countdownText!!.visibility = View.GONE

            playView.pause()
            animationView?.visibility = View.GONE
            animationHint?.visibility = View.GONE
            playView.visibility = View.VISIBLE
        }
    }

    /**
     * Once the page reports it has finished, the navigator moves on to the next action.
     */
    override fun postFinish() {
        ActionNavigator.moveNext()
    }

    /**
     * Any value other than -1 is reset to 4 when the listeners are rebound, so an unfinished
     * count-in starts over. A finished one stays done.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        if (countdown != -1) {
            countdown = 4
        }
    }

    /**
     * Sets the counter and the total-time label for tick position pos.
     */
    override fun updateTimeText(pos: Int) {
        val totalTime = session.getCurrentAction(false).time
        if (timedMode) {
            // Timed mode counts down. For example, time 30 and pos 12 show the time formatted from
            // 18.
            val remaining = totalTime - pos
            counterText?.text = TimeFormatter.formatDuration(remaining)
            progressBar?.progress = (progressOffset + pos)
        } else if (countdown <= 0 && isCountdown) {
            // In counted mode after the count-in, the counter shows "pos/total" capped at the
            // total. For example, pos 12 with total 10 shows "10/10".
            val shown = if (pos > totalTime) totalTime else pos
            counterText?.setText(shown.toString() + "/" + totalTime)
        } else {
            // During the count-in, or without the isCountdown flag, only the total is shown.
            counterText?.setText("" + totalTime)
        }
        // Past the action's time, the total label stays at its last value.
        if (pos <= session.getCurrentAction(false).time) {
            timeText?.text = TimeFormatter.formatDuration((session.lastTime + pos).toInt())
        }
    }

    /**
     * Pausing takes the same path as the back button.
     */
    override fun pauseAction() {
        onActionClicked()
    }

    /**
     * Logs the skip, then moves on with manualNavigation set.
     */
    override fun nextAction() {
        val activity = getActivity() as ActionActivity
        val data = activity.currentWorkoutData
        val source = ActionActivity.getCourseLabel(getActivity() as ActionActivity)

        if (data != null && getContext() != null) {
            WorkoutEvaluationIndexHelper.logWorkoutEvent(
                getContext()!!,
                session.workout.workoutId,
                data.getDay(),
                session.actionIndex,
                session.getCurrentExercise().id,
                source
            )
        }

        // The flag is set before moveNext, so the navigator sees this as a user-chosen skip.
        manualNavigation = true
        ActionNavigator.moveNext()
    }

    /**
     * Starts the exit flow. A dismissed page first closes its tagged child page. In a
     * WorkoutActivity the like data is cleared, then the next step is posted on the handler.
     */
    override fun showExitDialog() {
        if (isAdded && getActivity() is WorkoutActivity) {
            if (actionStatus == statusDismissed) clearDislikeFragment()
            (getActivity() as WorkoutActivity).clearLikeData()
        }

        // Waits 300 ms when the activity's tipShown flag is set, and otherwise 0 ms.
        var delay: Long = 0
        if (activity is ActionActivity) {
            delay = if ((getActivity() as ActionActivity).tipShown) {
                300
            } else {
                0
            }
        }
        // Posted through timerHandler, which is nulled in onDestroy, so nothing is posted after
        // the page is destroyed.
        timerHandler?.postDelayed(TaskRunnable(this, 4), delay)
    }

    /** The delayed half of [showExitDialog]: the start label comes back and the exit screen opens. */
    fun refreshState() {
        if (isAdded && getActivity() is WorkoutActivity) {
            showStartLabel()
            (getActivity() as WorkoutActivity).launchExitActivity()
        }
    }

    /**
     * Both arguments are ignored. A ProgressRunnable is posted on this page's own progress bar, so
     * it runs after that bar's next layout.
     */
    override fun populateProgress(progressBar: ProgressBar?, actionRecyclerView: ViewGroup?) {
        this.progressBar?.post(ProgressRunnable(this, 4))
    }
}
