/*
 * Runs a short get-ready countdown shown before a face exercise starts in a workout session.
 * initData takes the session from the hosting WorkoutActivity and fills the page counter, the tip
 * text, the cover player and the exercise list. It then posts a deferred task that starts the
 * sequence: an intro animation, then a pulsing prompt, then a CountdownTimer of roundCount
 * seconds. timerState, startAnimationDone, useTimer and finished together decide what
 * pauseCountdown and resumeCountdown stop or restart, and onPause always pauses. showFinishedState
 * hides the countdown controls, shows the done text, vibrates and posts a UiTask one second later.
 */
package app.ui8

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ExerciseVo
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.like.DislikePref
import face.yoga.exercise.massage.skincare.views.CustomRounderProgressbar
import face.yoga.exercise.massage.skincare.views.ForbiddenLinearLayout
import app.actionui.WorkoutActivity

import app.analytics.NextStepCallback
import app.adapters.ExerciseDelegate
import app.callbacks.LibraryInfoParser
import app.callbacks.UiTask
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.LazyImageSpan
import app.core.VideoCoverPlayerView
import app.core.WeakHandler
import app.setup.AppInitializer as CounterStore
import app.exercise.ui.LikeDislikeFragment
import fonts.FontLoader
import app.context.AppContextHolder
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.counter.CounterStore as StatsRecorder
import app.strings.NetUtils
import app.ui.dialog.CountdownTimer
import app.ui.fragment.ActionContract
import app.ui.fragment.DebouncedClickListener
import app.ui.fragment.TimeFormatter
import app.ui4.DeferredTask
import app.ui4.LayoutCallback
import app.util2.StateHelper
import app.sound.VibrationHelper
import app.text.StringUtils
import app.format.StringFormatter
import ui.recycler.PulseAnimator
import typing.registry.MultiTypeAdapter2
import java.util.Locale

/**
 * Extends LikeDislikeFragment, which owns readyTime, maxReadyTime, shouldSkip, session and
 * playView; several properties below are only aliases over that inherited state.
 */
class CountdownFragment : LikeDislikeFragment(), WeakHandler.Host {

    var adapter: MultiTypeAdapter2? = null
    var exerciseListAdapter: ExerciseDelegate? = null
    var countdownHandler: WeakHandler<CountdownFragment>? = null
    var countdownTimer: CountdownTimer? = null
    /**
     * Subtracted from the full countdown span when resumeCountdown restarts the timer, so a
     * resumed countdown keeps the time it has already run.
     */
    var elapsedMillis: Long = 0L
    var startAnimator: ObjectAnimator? = null
    var pulseAnimator: ObjectAnimator? = null
    /**
     * Set to true by AnimatorEndListener once the intro animation ends; until then pause and
     * resume act on startAnimator instead of the pulse or the timer.
     */
    var startAnimationDone: Boolean = false
    var useTimer: Boolean = false
    /**
     * Set by showFinishedState; after that, resuming re-posts the delayed UiTask instead of
     * building a new timer.
     */
    var finished: Boolean = false
    var timeView: TextView? = null
    var listView: RecyclerView? = null
    var descriptionView: TextView? = null
    var counterView: TextView? = null
    var pageCountView: TextView? = null
    var coverImage: ImageView? = null
    var hintView: TextView? = null
    var nextView: TextView? = null
    var doneView: TextView? = null
    var actionButton: TextView? = null
    var skipButton: TextView? = null
    var readyView: TextView? = null
    var progressBar5: CustomRounderProgressbar? = null
    var likeButton3: ImageView? = null
    var dislikeButton3: ImageView? = null
    var badgeIcon: ImageView? = null
    var adContainer: View? = null
    var weightSpacer: Space? = null // R.id.weight
    var cachedView: View? = null
    val exercises: MutableList<ExerciseVo> = ArrayList()
    /**
     * Countdown length in seconds; the timer span is derived as roundCount * 1000 - 1, which gives
     * 2999 ms for 3.
     */
    val roundCount: Int = 3
    var pulseDuration: Int = 320
    var restDuration: Int = 320
    var readyHeight: Int = 0
    var label: String = ""

    /** Whether the countdown runs or is paused: [STATE_RUNNING] or [STATE_PAUSED]. */
    var timerState: Int = 0

    /** Extra rounds counted on top of the session's total, kept across a restart. */
    var roundOffset: Int = 0

    /**
     * remainingSeconds and progressRound both read and write the same inherited readyTime, so
     * changing one changes the other.
     */
    var remainingSeconds: Int
        get() = readyTime
        set(value) {
            readyTime = value
        }
    val totalSeconds: Int get() = maxReadyTime
    var progressRound: Int
        get() = readyTime
        set(value) {
            readyTime = value
        }
    /**
     * Stores into the inherited maxReadyTime, which totalSeconds also reads.
     */
    var initialRound: Int
        get() = maxReadyTime
        set(value) {
            maxReadyTime = value
        }
    var resetFlag: Boolean
        get() = shouldSkip
        set(value) {
            shouldSkip = value
        }
    var timerMode: Boolean
        get() = useTimer
        set(value) {
            useTimer = value
        }
    val timerHandler: WeakHandler<CountdownFragment>? get() = countdownHandler
    val currentState: Int get() = timerState
    /**
     * Always STATE_RUNNING, whatever timerState holds.
     */
    val finalState: Int get() = STATE_RUNNING

    fun setupLayout() = setupCountdown()

    /**
     * advance and finishStep both delegate to the same inherited startAction.
     */
    fun advance() = startAction()

    fun finishStep() = startAction()

    /**
     * Both this and finishExercise forward to the companion's showFinishedState with this
     * fragment.
     */
    fun showFinishedState() = showFinishedState(this)

    fun finishExercise() = showFinishedState(this)

    val durationSeconds: Int get() = roundCount
    var pendingText: String
        get() = label
        set(value) {
            label = value
        }
    val counterText: TextView? get() = hintView
    val progressBar4: CustomRounderProgressbar? get() = progressBar5

    /**
     * When running, throws away any current timer and starts a new full-length one (2999 ms for
     * roundCount 3) with ProgressCountdownListener; in any other state it calls resumeCountdown,
     * which sets the state to running.
     */
    override fun stopTimer() {
        super.stopTimer()
        when {
            timerState == STATE_RUNNING -> {
                countdownTimer?.cancel()
                countdownTimer = null
                val remaining = roundCount * 1000L - 1
                val timer = CountdownTimer(remaining)
                countdownTimer = timer
                timer.tickListener = ProgressCountdownListener(this)
                timer.start()
            }
            else -> resumeCountdown()
        }
    }

    override fun createPresenter(): ActionContract.Presenter =
        NextStepCallback(session)

    /**
     * Hands the countdown length to the base class as its default ready time.
     */
    override fun defaultReadyTime(): Int =
        roundCount

    override fun onSkip() {
        (activity as ActionActivity)
        advance()
    }

    /**
     * Besides the base state, restores roundOffset from the bundle under a key built by
     * NetUtils.decodeString; a missing key yields 0.
     */
    override fun restoreStatus(savedInstanceState: Bundle) {
        super.restoreStatus(savedInstanceState)
        roundOffset = savedInstanceState.getInt(NetUtils.decodeString("", ""))
    }

    /**
     * Left empty; the tip text is built once in initData instead.
     */
    override fun updateDescription() {}

    /**
     * Looks up the first stored like or dislike entry that matches both the current workout id and
     * the current exercise id; session must be non-null here or the !! throws.
     */
    override fun bindLikeDislikeClicks() {
        val state = DislikePref.dislikes
            .firstOrNull {
                it.workoutId == session!!.workout.getWorkoutId() &&
                        it.actionId == session!!.getCurrentExercise().id
            }
        // No saved entry means neither button shows as selected.
        if (state == null) {
            likeButton3?.isSelected = false
            dislikeButton3?.isSelected = false
            return
        }
        // Type 0 selects dislike, 1 selects like and 2 clears both; any other value leaves the
        // buttons as they were.
        when (state.type) {
            0 -> {
                dislikeButton3?.isSelected = true
                likeButton3?.isSelected = false
            }
            1 -> {
                likeButton3?.isSelected = true
                dislikeButton3?.isSelected = false
            }
            2 -> {
                likeButton3?.isSelected = false
                dislikeButton3?.isSelected = false
            }
        }
    }

    /**
     * Pauses whichever phase is active: the intro animator before startAnimationDone, then either
     * the pulse animator or the countdown timer depending on useTimer.
     */
    fun pauseCountdown() {
        timerState = STATE_PAUSED
        // Clearing the handler drops the delayed UiTask that showFinishedState posts, so pausing
        // after finishing also stops the pending next step.
        countdownHandler?.removeCallbacksAndMessages(null)
        if (startAnimationDone) {
            if (useTimer) {
                // Once finished, showFinishedState has already cancelled the timer, so there is
                // nothing to stop here.
                if (!finished) {
                    countdownTimer?.cancel()
                }
            } else {
                pulseAnimator?.pause()
            }
        } else {
            startAnimator?.pause()
        }
    }

    /**
     * Mirrors pauseCountdown phase by phase; in the timer phase it rebuilds the timer rather than
     * resuming it, since a cancelled CountdownTimer is replaced, not restarted.
     */
    fun resumeCountdown() {
        timerState = STATE_RUNNING
        if (startAnimationDone) {
            if (useTimer) {
                if (finished) {
                    // Restores the one-second UiTask that pauseCountdown removed from the handler.
                    countdownHandler?.postDelayed(UiTask(this, 1), 1000L)
                } else {
                    readyView?.visibility = View.GONE
                    nextView?.visibility = View.GONE
                    actionButton?.visibility = View.VISIBLE
                    progressBar5?.visibility = View.VISIBLE
                    hintView?.visibility = View.VISIBLE
                    skipButton?.visibility = View.VISIBLE
                    val elapsed = elapsedMillis
                    countdownTimer?.cancel()
                    countdownTimer = null
                    // For example, with roundCount 3 and 1200 ms already elapsed, the new timer
                    // runs 3000 - 1200 - 1 = 1799 ms.
                    val remaining = roundCount * 1000L - elapsed - 1
                    val timer = CountdownTimer(remaining)
                    countdownTimer = timer
                    // The resumed timer reports ticks to CountdownProgressListener2, while
                    // stopTimer attaches ProgressCountdownListener.
                    timer.tickListener = CountdownProgressListener2(this)
                    timer.start()
                }
            } else {
                pulseAnimator?.resume()
            }
        } else {
            startAnimator?.resume()
        }
    }

    /**
     * Chains the intro animation to the pulsing prompt: when the intro ends it marks
     * startAnimationDone and starts the pulse on nextView.
     */
    class AnimatorEndListener(private val owner: CountdownFragment) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            owner.startAnimationDone = true
            // Skips the pulse setup when the fragment is no longer attached, but
            // startAnimationDone is still set first.
            if (owner.isAdded) {
                val nextView = owner.nextView
                nextView?.visibility = View.VISIBLE
                val animator = PulseAnimator.create(owner.nextView, owner.pulseDuration, null)
                owner.pulseAnimator = animator
                animator.start()
                val pulse = owner.pulseAnimator
                // DelayedAnimatorListener is attached after start(), so it receives the pulse's
                // later callbacks such as its end.
                pulse?.addListener(DelayedAnimatorListener(owner))
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Binds every view, adjusts the cover margin and ring sizes to the screen, and creates the
     * WeakHandler that the countdown methods post to.
     */
    override fun initViews() {
        super.initViews()
        playView = findView(R.id.plv) as ActionPlayView?
        val spacer = findView(R.id.weight)
        weightSpacer = spacer as? Space
        timeView = findView(R.id.time_tv) as TextView?
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        // Only when the lowercased device manufacturer equals the string returned by
        // NetUtils.decodeString does the time label switch to the bundled Lalezar font.
        if (manufacturer == NetUtils.decodeString("", "")) {
            val typeface = FontLoader.load(R.font.lalezar_regular, AppContextHolder.get())
            timeView?.typeface = typeface
        }
        listView = findView(R.id.cr) as RecyclerView?
        descriptionView = findView(R.id.tip_tv) as TextView?
        counterView = findView(R.id.ac_tv) as TextView?
        pageCountView = findView(R.id.al_tv) as TextView?
        coverImage = findView(R.id.c_iv) as ImageView?
        val skipIcon = findView(R.id.skip_error_btn) as ImageView?
        hintView = findView(R.id.progress_size_tv) as TextView?
        nextView = findView(R.id.l_tv) as TextView?
        doneView = findView(R.id.done_tv) as TextView?
        progressBar5 = findView(R.id.progressBar5) as CustomRounderProgressbar?
        actionButton = findView(R.id.skip_tv) as TextView?
        skipButton = findView(R.id.load_error_tv) as TextView?
        readyView = findView(R.id.workout_complete_tv) as TextView?
        likeButton3 = findView(R.id.like_iv3) as ImageView?
        dislikeButton3 = findView(R.id.dis_like_iv3) as ImageView?
        val loveIcon = findView(R.id.love_iv) as ImageView?
        badgeIcon = findView(R.id.card_svg) as ImageView?
        adContainer = findView(R.id.workout_list_ad)
        // The cover image must exist and sit in a ConstraintLayout; otherwise this non-null cast
        // throws.
        val coverParams = coverImage?.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = AppUtils.getStatusBarHeight(context)
        val baseMargin = resources.getDimensionPixelOffset(R.dimen.new_card_list_top_layout_margin_top)
        // With a known status bar height, the cover sits below it plus the base margin; otherwise
        // a fixed fallback margin is used.
        val topMargin = if (statusBarHeight > 0) statusBarHeight + baseMargin else resources.getDimensionPixelOffset(R.dimen.dis_like_margin_top)
        coverParams.topMargin = topMargin
        coverImage?.layoutParams = coverParams
        // Example: a 2400 px tall screen gives coverHeight 756 and ringSize 756 * 83 / 280 ≈ 224.1
        // px.
        val coverHeight = DisplayUtils.getRealHeightPx(context) * 0.315
        val baseSkipHeight = resources.getDimensionPixelSize(R.dimen.anim_dimen_78dp).toDouble()
        val ringSize = coverHeight * 83 / 280.0f
        val skipRingView = findView(R.id.circle_progress) as CustomRounderProgressbar?
        val likeIcon = findView(R.id.help_iv) as ImageView?
        val descIcon = findView(R.id.des_iv) as ImageView?
        // Shrink the ring and its icons when the screen is too short for their default size
        if (baseSkipHeight > ringSize) {
            // Continuing the example, if 78dp is 234 px, ratio is about 0.958, the ring becomes
            // 224 px and an 86dp icon (258 px) becomes about 247 px.
            val ratio = ringSize / baseSkipHeight
            val ringSizeInt = ringSize.toInt()
            val ringParams = skipRingView?.layoutParams
            ringParams?.width = ringSizeInt
            ringParams?.height = ringSizeInt
            skipRingView?.layoutParams = ringParams

            val likeParams = likeIcon?.layoutParams
            val likeBaseSize = resources.getDimensionPixelSize(R.dimen.anim_dimen_86dp).toDouble()
            val likeScaledSize = (likeBaseSize * ratio).toInt()
            likeParams?.width = likeScaledSize
            likeParams?.height = likeScaledSize
            likeIcon?.layoutParams = likeParams

            val descParams = descIcon?.layoutParams
            val descScaledSize = (likeBaseSize * ratio).toInt()
            descParams?.width = descScaledSize
            descParams?.height = descScaledSize
            descIcon?.layoutParams = descParams
        }
        // Created here, so before initViews the handler is null and the ?. calls in pause and
        // resume do nothing.
        countdownHandler = WeakHandler(this)
        val ctx = context
        // On narrow tall screens the spacer gets layout weight 8 to push the content down.
        if (ctx != null && DisplayUtils.isNarrowTallScreen(ctx)) {
            val lp = weightSpacer?.layoutParams as? LinearLayout.LayoutParams
            lp?.weight = 8.0f
            weightSpacer?.layoutParams = lp
        }
    }

    /**
     * Drops the cached view and the session reference once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cachedView = null
        session = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always pauses the countdown; it restarts only when resumeCountdown or
        // stopTimer is called.
        pauseCountdown()
    }

    override fun getLayoutId(): Int =
        R.layout.bb

    /**
     * Wires insets, takes the session, fills the header, player, tip and list, then posts the
     * deferred start; if no session can be found it returns before any of that content is set.
     */
    override fun initData(bundle: Bundle?) {
        val insetsView = findView(R.id.unread_tips_rv)
        insetsView?.let { view ->
            val listener = WindowInsetsListener(view, view)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }
        if (getActivity() != null && getActivity() is WorkoutActivity) {
            val activity = getActivity() as WorkoutActivity
            val sessionArg = activity.session
            session = sessionArg
        }
        if (session == null) {
            return
        }
        val context = getContext()
        if (context != null) {
            CounterStore.load(context)
            StatsRecorder.record(context)
        }
        val workoutId = session!!.workout.getWorkoutId()
        // Workouts in the premium group hide both the ad container and the badge; otherwise the ad
        // alone is hidden when the notify preference is on.
        if (ExerciseLists.isInPremiumGroup(workoutId)) {
            adContainer?.visibility = View.GONE
            badgeIcon?.visibility = View.GONE
        } else if (SettingsPrefs.getBooleanPref(getContext(), SettingsPrefs.keyNotify, false)) {
            adContainer?.visibility = View.GONE
        }
        // Layout setup runs before the saved state is restored, so the restored values below
        // override what it sets.
        setupLayout()
        resetFlag = false
        val totalRounds = roundCount
        initialRound = totalRounds
        // With a saved bundle the progress is restored, defaulting to initialRound (roundCount); a
        // fresh start sets the state to running with the full count.
        bundle?.let {
            restoreStatus(it)
            progressRound = it.getInt(NetUtils.decodeString("", ""), initialRound)
        } ?: run {
            timerState = STATE_RUNNING
            progressRound = totalRounds
        }
        val currentSession = session!!
        // actionIndex is zero-based, so the first of five actions shows as "1/5".
        val pageIndex = currentSession.actionIndex + 1
        val totalPages = currentSession.actionList.size
        pageCountView?.text = "$pageIndex/$totalPages"
        // roundOffset, restored from the bundle, is added to the session total before formatting.
        counterView?.text = StringFormatter.format(currentSession.totalCount + roundOffset)
        if (DisplayUtils.isDevice720x1208(getContext())) {
            val actionTextSize = resources.getDimension(R.dimen.normal_font_size_20sp)
            actionButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize)
        }
        actionButton?.text = getString(R.string.ob).uppercase(Locale.ROOT)
        val currentAction = currentSession.getCurrentAction(false)
        val actionFrames = currentSession.getActionFrames(currentAction.actionId)
        actionFrames?.let { frames ->
            val player = getPlayer(frames)
            playView.player = player
            val videoView = player as? VideoCoverPlayerView
            videoView?.playbackListener = LayoutCallback(this, 2)
            playView.setActionFrames(frames)
        }
        val act = activity
        if (act != null) {
            listView?.layoutManager = ForbiddenLinearLayout(act)
            val multiAdapter = MultiTypeAdapter2(null as List<*>?)
            adapter = multiAdapter
            val data = currentSession.host.getCurrentExercise()
            val exerciseMap = data.getExerciseVoMap()
            val actions = data.getDataList()
            if (actions != null && exerciseMap != null) {
                for (action in data.getDataList()) {
                    val exercise = exerciseMap[action.actionId]
                    if (exercise != null) {
                        exercises.add(exercise)
                    }
                }
                // The duration label comes from the data-list entry at the session's actionIndex,
                // which must be within range of that list.
                val timeValue = currentSession.host.getCurrentExercise().getDataList().get(currentSession.actionIndex).time
                timeView?.text = TimeFormatter.formatDuration(timeValue)
                val currentExercise = exerciseMap[currentSession.host.getCurrentExercise().getDataList().get(currentSession.actionIndex).actionId]
                currentExercise?.let {
                    descriptionView?.let { textView ->
                        val tip = currentSession.getCurrentTip(false)
                        val text = tip.text
                        // Three spaces are appended so an icon can replace the last one: for
                        // "Relax" (length 5) the string has length 8 and the span covers index 7
                        // to 8, the final space.
                        val concatenated = StringUtils.concat(text, "   ")
                        val span = SpannableString(concatenated)
                        val textLength0 = text.length
                        val drawable = resources.getDrawable(R.drawable.face_elements_arrow_close_right)
                        // An ImageSpan draws nothing sensible without bounds, so they are set to
                        // the drawable's own minimum size.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        val imageSpan = LazyImageSpan(drawable, 1)
                        val start = textLength0 + 2
                        val end = textLength0 + 3
                        span.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        textView.text = span
                    }
                }
            }
            // An existing delegate is reused, so running initData again does not rebuild it with a
            // new start index.
            var exerciseAdapter = exerciseListAdapter
            if (exerciseAdapter == null) {
                val wrapper = currentSession.host
                val workoutData = wrapper.getCurrentExercise()
                val startIndex = currentSession.actionIndex
                exerciseAdapter = ExerciseDelegate(workoutData, startIndex, true, ExerciseCallback())
                exerciseListAdapter = exerciseAdapter
            }
            // Registers the delegate for ExerciseVo items before setting data, so every exercise
            // in the list is rendered by it.
            multiAdapter.register(ExerciseVo::class.java, exerciseListAdapter!!)
            multiAdapter.setData(exercises)
            listView?.adapter = multiAdapter
            val scrollTo = currentSession.actionIndex
            // Scrolls to the item before the current one; at index 0 the list stays at the top.
            if (scrollTo > 0) {
                listView?.scrollToPosition(scrollTo - 1)
            }
        }
        // Posted to readyView, so the deferred start runs only after the view has been laid out.
        readyView?.post(DeferredTask(this, 4))
        // The debounced skip button jumps straight to the finished state.
        skipButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                CountdownFragment.showFinishedState(this@CountdownFragment)
            }
        })
        bindLikeDislikeClicks()
    }

    /**
     * Stops the countdown before starting the action, so no tick or queued UiTask fires after the
     * switch.
     */
    override fun onActionClicked() {
        pauseCountdown()
        finishStep()
    }

    /**
     * Item callbacks for the exercise list; both do nothing, so list taps have no effect.
     */
    class ExerciseCallback : ExerciseDelegate.ExerciseListener<ExerciseVo> {
        override fun onItemClicked(position: Int, item: ExerciseVo) {}
        override fun onItemAction(position: Int, item: ExerciseVo) {}
    }

    /**
     * timerState starts at 0, which matches neither constant until initData or resumeCountdown
     * sets it.
     */
    companion object {
        const val STATE_RUNNING = 1
        const val STATE_PAUSED = 2

        /** Jumps to the completed state immediately. */
        @JvmStatic
        fun showFinishedState(fragment: CountdownFragment) {
            // The lock and the visibility check together let only the first call do the work: once
            // actionButton is GONE, later calls skip the block, so vibration and the delayed
            // UiTask happen once. A missing actionButton still passes the check.
            synchronized(fragment) {
                val viewModel = fragment.actionButton
                if (viewModel == null || viewModel.visibility != View.GONE) {
                    fragment.actionButton?.visibility = View.GONE
                    fragment.progressBar5?.visibility = View.GONE
                    fragment.hintView?.visibility = View.GONE
                    fragment.countdownTimer?.cancel()
                    fragment.skipButton?.visibility = View.GONE
                    fragment.doneView?.visibility = View.VISIBLE
                    VibrationHelper.vibrate(1)
                    fragment.finished = true
                    // The next step follows one second after the done text appears, via the
                    // fragment's handler.
                    fragment.countdownHandler?.postDelayed(UiTask(fragment, 1), 1000L)
                }
            }
        }
    }

    /**
     * Pads the bottom of a view by the system bar and display cutout inset so content clears the
     * navigation bar.
     */
    class WindowInsetsListener(
        private val layoutView: View,
        private val paddingView: View,
    ) : OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            LibraryInfoParser.checkView("", "", view, "", "")
            val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            // From API 30, insets are read ignoring visibility, so the padding stays the same when
            // the bars are hidden.
            val insetsCompat = if (Build.VERSION.SDK_INT >= 30) {
                insets.getInsetsIgnoringVisibility(insetTypes)
            } else {
                insets.getInsets(insetTypes)
            }
            StateHelper.verifyView(insetsCompat, "", "", view)
            val layoutParams = layoutView.layoutParams
            if (layoutParams != null) {
                // Only bottom padding is applied; left, top and right are reset to zero.
                paddingView.setPadding(0, 0, 0, insetsCompat.bottom)
                layoutView.layoutParams = layoutParams
                // Returns the insets unchanged, so child views still receive them.
                return insets
            }
            // A view without layout params ends in a NullPointerException whose message comes from
            // NetUtils.decodeString.
            throw NullPointerException(NetUtils.decodeString("", ""))
        }
    }
}
