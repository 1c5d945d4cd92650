/*
 * Drives the rest screen shown between exercises in a workout: it counts rest seconds down, lets
 * the user extend or skip the rest, and shows the coming action. initData builds everything after
 * initViews has looked up the views; it picks the rest length from saved state or from the
 * previous action, binds a controller, configures the countdown dial and fills the labels. Each
 * bus timer event then decrements currRestTime and hands remaining and total seconds to the
 * controller, while pauseTimer and stopTimer keep the dial in step. Skipping adds the elapsed rest
 * to the session counters and posts StartExerciseEvent so the host switches screens.
 */
package app.actionui

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.barcode.TimeFormatter
import app.events.ShowFragEvent
import app.event.StartExerciseEvent
import app.event.TimerEvent
import app.workout.WorkoutMapper
import app.ui.fragment.ActionController
import app.ui.fragment.FragmentState
import app.ui.fragment.RestController
import app.context.AppContextProvider
import app.ads.AdHelper
import com.google.android.ui.CountDownView
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionListVo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses can change the title, background, controller, default rest length and the add and
 * skip handlers through the open members; the timer and lifecycle overrides are final.
 */
open class RestFragment : ActionFragment(), View.OnClickListener {

    /**
     * Set by skipRest; once true, the next timer tick pauses the timer instead of counting down.
     * initData clears it.
     */
    var isSkipped: Boolean = false
    var rootLayout: ConstraintLayout? = null
    var container: ViewGroup? = null
    var nextActionText: TextView? = null
    var infoButton: View? = null
    var addRestTimeText: TextView? = null
    var timeText: TextView? = null
    var progressText: TextView? = null
    /**
     * Full rest length in seconds; grows by 20 on each addRestTime call and is saved across
     * recreation.
     */
    var totalRestTime: Int = 10
    /**
     * Seconds of rest still left; decremented once per timer tick and compared with totalRestTime
     * to tell whether the rest has started ticking.
     */
    var currRestTime: Int = 30
    var countDownView: CountDownView? = null

    final override fun pauseTimer() {
        super.pauseTimer()
        countDownView?.pause()
    }

    final override fun stopTimer() {
        super.stopTimer()
        if (countDownView == null) {
            return
        }
        // The dial gets the seconds already spent, e.g. 30 total with 18 left gives 12.
        countDownView?.setTime(totalRestTime - currRestTime)
    }

    var skipButton: View? = null
    /**
     * Reset to false in initData and passed to the controller on every tick.
     */
    var isPaused = false

    final override fun isPlayFragment(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_rest

    open fun getTitle(): String = getString(R.string.rest)

    open fun getBackgroundRes(): Int = R.drawable.bg_rest

    /**
     * Called once per initData when the session is ready; the result becomes actionTimer, which
     * receives every progress update.
     */
    open fun createController(): ActionController = RestController(actionSession)

    /**
     * Must run before initData, which reads these fields; a layout without a given id leaves that
     * field null, and the safe calls later skip the matching setup step.
     */
    override fun initViews() {
        countDownView = findViewById(R.id.count_down) as CountDownView?
        playView = findViewById(R.id.play_view) as ActionPlayView?
        skipButton = findViewById(R.id.skip)
        rootLayout = findViewById(R.id.root) as ConstraintLayout?
        container = findViewById(R.id.container) as ViewGroup?
        progressBar = findViewById(R.id.progress_bar) as ProgressBar?
        progressContainer = findViewById(R.id.progress_container) as LinearLayout?
        nextActionText = findViewById(R.id.next_action_tv) as TextView?
        infoButton = findViewById(R.id.info_watch)
        addRestTimeText = findViewById(R.id.add_rest_time_tv) as TextView?
        timeText = findViewById(R.id.time) as TextView?
        progressText = findViewById(R.id.process_text) as TextView?
    }

    final override fun getPageName(): String = "Rest"

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        AdHelper.release(requireActivity())

        // An OutOfMemoryError while setting the background or inflating content is printed, and
        // setup continues without it.
        try {
            rootLayout?.setBackgroundResource(getBackgroundRes())
            onInflateContent(rootLayout!!)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        isSkipped = false
        // Without a ready session nothing below is set up, so the dial, labels and controller stay
        // unconfigured.
        if (!isSessionReady()) {
            return
        }
        WorkoutMapper.mode = 2
        actionTimer = createController()
        checkHost()
        isPaused = false
        // After recreation the saved values win; a missing current value falls back to the total,
        // which means a fresh full rest.
        if (savedInstanceState != null) {
            restoreActionStatus(savedInstanceState)
            this.totalRestTime =
                savedInstanceState.getInt(STATE_TOTAL_REST_TIME, this.totalRestTime)
            this.currRestTime =
                savedInstanceState.getInt(STATE_CURR_REST_TIME, this.totalRestTime)
        } else {
            // A fresh rest starts full, e.g. a previous action with rest 45 gives a total of 45
            // and a current value of 45.
            this.totalRestTime = getDefaultRestTime()
            actionStatus = statusActive
            this.currRestTime = this.totalRestTime
        }
        // Only a rest that has not ticked yet (current equals total) binds the controller to the
        // context; a restored half-finished rest skips the binding.
        if (this.currRestTime == this.totalRestTime) {
            canSwipe()
            actionTimer?.bind(context)
        }
        // isAdded guards the resources access below, which needs an attached fragment.
        if (isAdded) {
            countDownView?.let {
                it.setProgressDirection(1)
                it.setOnCountdownEndListener(CountDownTickListener(this))
                // The dial's speed is set from the total rest seconds; addRestTime sets it again
                // after extending the rest.
                it.setSpeed(this.totalRestTime)
                val density: Float = resources.displayMetrics.density
                // Line width is 4 dp converted to pixels, e.g. density 2.5 gives 10 px.
                it.setProgressLineWidth(4 * density)
                it.setTextColor(resources.getColor(R.color.white))
                it.setShowProgressDot(false)
            }
        }
        skipButton?.setOnClickListener(this)
        nextActionText?.setText(actionSession?.getCurrentTip(false)?.text)
        // When the session has sound tips, the upcoming action's time is multiplied by 1000 and
        // formatted, e.g. 30 becomes 30000 before formatting; otherwise it shows as a count such
        // as x 12.
        timeText?.let {
            val currentAction = actionSession!!.getCurrentAction(false)!!
            if (actionSession!!.hasSoundTip()) {
                it.text = TimeFormatter.format(currentAction.time * 1000)
            } else {
                it.text = "x ${currentAction.time}"
            }
        }
        // actionIndex is zero-based, so index 2 of 8 actions reads as Rest 3/8 with the default
        // title.
        progressText?.text =
            "${getTitle()} ${actionSession!!.actionIndex + 1}/${actionSession!!.actionList.size}"
        infoButton?.setOnClickListener(this)
        addRestTimeText?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener(this)
        }
        populateProgress(progressBar, progressContainer)
        // Frames are set only if the session returns some for the current action id; otherwise
        // playView gets no new player.
        actionSession?.getActionFrames(actionSession!!.getCurrentAction(false)!!.actionId)
            ?.let { frames ->
                playView?.player = getPlayer(frames)
                playView?.setActionFrames(frames)
            }
        // An active rest calls stopTimer so the dial shows the seconds already spent, which is 0
        // for a fresh rest.
        if (actionStatus == statusActive) {
            stopTimer()
        }
    }

    final override fun onClick(v: View) {
        when (v.id) {
            R.id.skip -> onSkipClick()
            // The info button posts ShowFragEvent, which WorkoutActivity handles by adding a new
            // info fragment over this one.
            R.id.info_watch -> EventBus.getDefault().post(ShowFragEvent())
            R.id.add_rest_time_tv -> addRestTime()
        }
    }

    /**
     * Saves both counters and the add button's visibility so a recreated fragment resumes
     * mid-rest; onViewStateRestored reapplies the visibility.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TOTAL_REST_TIME, this.totalRestTime)
        outState.putInt(STATE_CURR_REST_TIME, this.currRestTime)
        outState.putInt(STATE_ADD_REST_TIME_TV_VISIBLE, addRestTimeText!!.visibility)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        try {
            if (!isSessionReady()) {
                return
            }
            when (event.state) {
                2 -> {
                    // At zero, or after a skip, a tick pauses the timer instead of counting below
                    // zero.
                    if (currRestTime == 0 || isSkipped) {
                        pauseTimer()
                        return
                    }
                    // A paused rest ignores ticks, so paused time is not counted.
                    if (actionStatus == statusPaused) {
                        return
                    }
                    // e.g. 30 left becomes 29, and the controller receives 29 of 30 to update the
                    // display.
                    currRestTime--
                    actionTimer!!.updateProgress(
                        activity,
                        currRestTime,
                        totalRestTime,
                        isPaused,
                        hasPendingActions(),
                        canSwipe()
                    )
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions raised during a tick are printed and not rethrown.
            e.printStackTrace()
        }
    }

    /**
     * Uses the rest value of the action just finished, the one before the current index. 30
     * seconds is used when the fragment is not attached, the session is not ready, the index is
     * out of range or is the first, or that action's rest is 0. For example, index 3 with
     * actions[2].rest 20 gives 20.
     */
    open fun getDefaultRestTime(): Int {
        if (isAdded && isSessionReady()) {
            val session = actionSession!!
            val actions = session.actionList
            val currentIndex = session.actionIndex
            if (currentIndex >= 0 && currentIndex < actions.size) {
                val previousIndex = currentIndex - 1
                if (previousIndex < 0) {
                    return 30
                }
                val previousAction = actions[previousIndex] as ActionListVo?
                if (previousAction == null) return 30
                return if (previousAction.rest != 0) previousAction.rest else 30
            }
        }
        return 30
    }

    /**
     * Both counters grow by 20, so the seconds already spent stay the same: 30 total with 12 left
     * becomes 50 with 32 left, still 18 spent, and the dial is set to that. The button hides after
     * one use. A shared-preferences counter, reset to 0 when WorkoutActivity starts a new workout,
     * counts extensions; from 3 onward a toast is shown, but the time is still added.
     */
    open fun addRestTime() {
        this.currRestTime += 20
        addRestTimeText?.visibility = View.INVISIBLE
        this.totalRestTime += 20
        countDownView?.let {
            it.setSpeed(this.totalRestTime)
            it.setTime(this.totalRestTime - this.currRestTime)
            FragmentState.getInstance().refresh()
        }
        var cacheCount: Int = AppContextProvider.getContextFor(
            activity,
            "WorkoutPreference"
        ).getSharedPreferences(
            "WorkoutPreference",
            Context.MODE_PRIVATE
        ).getInt("cache_add_rest_time_count", 0)
        if (cacheCount >= 3) {
            Toast.makeText(
                activity,
                getString(R.string.out_of_bounds_time),
                Toast.LENGTH_SHORT
            ).show()
        }
        cacheCount += 1
        AppContextProvider.getContextFor(
            activity,
            "WorkoutPreference"
        ).getSharedPreferences(
            "WorkoutPreference",
            Context.MODE_PRIVATE
        ).edit()
            .putInt("cache_add_rest_time_count", cacheCount).apply()
    }

    /**
     * Defaults to 10 when the key is absent; a dismissed status is turned back into active.
     */
    open fun restoreActionStatus(outState: Bundle) {
        this.actionStatus = outState.getInt(
            "state_action_status",
            10
        )
        if (this.actionStatus == statusDismissed) {
            this.actionStatus = statusActive
        }
    }

    /**
     * The elapsed rest, total minus current, is added to both session counters, e.g. 30 total with
     * 12 left adds 18. isSkipped makes later ticks pause the timer, and WorkoutActivity handles
     * StartExerciseEvent by swapping in the exercise fragment.
     */
    open fun skipRest() {
        if (!isSessionReady())
            return

        val mSession = actionSession!!
        val iRestTime = totalRestTime - currRestTime
        mSession.roundCount += iRestTime
        mSession.totalCount += iRestTime
        this.isSkipped = true

        arguments?.putInt("switch_direction", 0)
        EventBus.getDefault().post(StartExerciseEvent())
        mSession.isFirstAction = false
    }

    open fun onSkipClick() {
        skipRest()
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // The default 0 equals View.VISIBLE, so an absent key leaves the button visible.
            addRestTimeText?.visibility = it.getInt(STATE_ADD_REST_TIME_TV_VISIBLE, 0)
        }
    }

    /**
     * Back presses routed here by the host show the exit dialog instead of leaving.
     */
    final override fun onActionClicked() {
        showExitDialog()
    }

    companion object {
        private const val STATE_TOTAL_REST_TIME = "state_total_rest_time"
        private const val STATE_CURR_REST_TIME = "state_curr_rest_time"
        private const val STATE_ADD_REST_TIME_TV_VISIBLE = "state_add_rest_time_tv_visible"
    }
}
