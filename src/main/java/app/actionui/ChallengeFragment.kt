/*
 * Runs a one-minute timed challenge screen: a pre-start countdown, then a per-second timer that
 * advances the elapsed time, progress bar and time label until sixty seconds have passed. Timer
 * events from the base class drive onTimerEvent, which moves the shared countdown and elapsedTime
 * fields through their phases. Both fields are saved and read back, so a recreated screen resumes
 * where it stopped. Every exit shown here, by completion or through the exit dialog, goes through
 * finishChallenge, which pauses the timer and posts an ActionResultEvent on the default EventBus.
 */
package app.actionui

import face.yoga.exercise.massage.skincare.R
import app.analytics.AdController
import app.barcode.TimeFormatter
import org.greenrobot.eventbus.EventBus
import app.ui.dialog.ExitDialogFragment
import app.ui.dialog.HintDialog
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.ui.fragment.ChallengeController
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.ui.ProgressLayout
import com.google.android.ui.SwipeView
import com.google.android.ui.widget.play.ActionPlayView
import app.event.ActionResultEvent
import app.event.TimerEvent
import app.ads.AdHelper

class ChallengeFragment : ActionFragment(), View.OnClickListener, SwipeView.SwipeListener {
    var exitButton: ImageButton? = null
    var helpButton: ImageView? = null
    var timeView: TextView? = null
    var maxTimeView: TextView? = null
    var titleView: TextView? = null
    @JvmField var swipeView: SwipeView? = null
    var progressLayout: ProgressLayout? = null
    @JvmField var countdownView: TextView? = null

    var container: ViewGroup? = null
    var infoView: TextView? = null

    /**
     * Stays above zero while the pre-start countdown runs. onTimerEvent sets it to -1 when it sees
     * 0, which marks the timed phase, so other methods test countdown <= 0 to tell the phases
     * apart.
     */
    @JvmField var countdown = 3
    /**
     * Seconds counted in the timed phase, from 0 up to 60; reaching 60 ends the challenge with
     * status 1.
     */
    @JvmField var elapsedTime = 0
    override fun stopTimer() {
        super.stopTimer()
        // Restarts the progress bar only after the countdown. The bar holds 0 to 59, so it is set
        // to elapsedTime - 1: 10 elapsed seconds give progress 9, and 60 give 59.
        if (progressLayout != null && countdown <= 0) {
            progressLayout!!.setCurrentProgress(elapsedTime - 1)
            progressLayout!!.start()
        }
    }

    fun finishChallenge(status: Int) {
        pauseTimer()
        val resultEvent = ActionResultEvent()
        resultEvent.result = status
        EventBus.getDefault().post(resultEvent)
    }

    /**
     * During the countdown, only the right text goes into timeView and the maximum label is
     * emptied. Afterwards the labels read like "00:10" and "/" followed by the maximum.
     */
    fun updateTimeText(leftText: String, rightText: String) {
        if (countdown <= 0) {
            timeView?.text = leftText
            maxTimeView?.text = "/$rightText"
        } else {
            timeView?.text = rightText
            maxTimeView?.text = ""
        }
    }

    override fun pauseTimer() {
        super.pauseTimer()
        // Checks isRunning so that stop is called only on a bar that is moving.
        if (progressLayout != null && progressLayout!!.isRunning) {
            progressLayout!!.stop()
        }
    }

    override fun initViews() {
        container = findViewById(R.id.container) as ViewGroup?
        exitButton = findViewById(R.id.exit_button) as ImageButton?
        playView = findViewById(R.id.play_view) as ActionPlayView?
        helpButton = findViewById(R.id.help_button) as ImageView?
        timeView = findViewById(R.id.time_view) as TextView?
        maxTimeView = findViewById(R.id.max_time_view) as TextView?
        titleView = findViewById(R.id.title_view) as TextView?
        swipeView = findViewById(R.id.swipe_view) as SwipeView?
        progressLayout = findViewById(R.id.progress_layout) as ProgressLayout?
        countdownView = findViewById(R.id.count_time) as TextView?
        infoView = findViewById(R.id.info_time) as TextView?
    }

    override fun getPageName(): String = "Challenge"
    override fun getLayoutId(): Int = R.layout.activity_challenge

    override fun onActionClicked() {
        showExitDialog2()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.exit_button -> showExitDialog2()
            R.id.help_button -> {
                // The hint dialog gets an ExitDismissListener built with this fragment, and the
                // dialog-visible flag is raised as it shows.
                val hintDialog = HintDialog(activity)
                hintDialog.dismissListener = ExitDismissListener(this)
                hintDialog.show()
                setDialogVisible(true)
            }

            R.id.info_time -> {
                // Replaces the label text with three string resources, one per line.
                infoView!!.text = activity!!.getString(R.string.info_time_one) + "\n" +
                        activity!!.getString(R.string.info_time_two) + "\n" +
                        activity!!.getString(R.string.info_time_three)
            }
        }
    }

    fun showExitDialog2() {
        // Raises the dialog-visible flag first; only the dismiss callback below lowers it again.
        setDialogVisible(true)
        val dialog = ExitDialogFragment()
        dialog.listener = object : ExitDialogFragment.ExitDialogListener {
            override fun onQuit() {
                // Quit and snooze end the challenge the same way: status 2 once at least one
                // second has been timed, otherwise 0.
                finishChallenge(if (elapsedTime >= 1) 2 else 0)
            }

            override fun onSnooze() {
                finishChallenge(if (elapsedTime >= 1) 2 else 0)
            }

            override fun onClose() {}
            override fun dismiss() {
                setDialogVisible(false)
            }
        }
        dialog.show(parentFragmentManager, "DialogExit")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the two phase counters are written here; initData reads them back under the same
        // keys, with defaults 3 and 0.
        outState.putInt("state_count_in_time", countdown)
        outState.putInt("state_curr_action_time", elapsedTime)
    }

    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        // Ticks are ignored until the session is ready, and while the status is paused.
        if (!isSessionReady) return
        if (actionStatus == statusPaused) {
            return
        }
        if (countdown > 0) {
            try {
                // Each tick during the countdown posts a CounterAnimTask with the current count to
                // the countdown view. A failure is printed, and the tick still ends here.
                countdownView!!.post(CounterAnimTask(this, countdown))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        } else if (countdown == 0) {
            // Zero lasts a single tick. The count goes to -1 before updateTimeText runs, so the
            // timed layout is used; the action timer starts and the label shows "00:00" against
            // the one-minute maximum.
            countdown = -1
            countdownView!!.visibility = View.GONE
            actionTimer.startAction(activity)
            updateTimeText("00:00", TimeFormatter.format(60000))
            return
        }
        // At elapsedTime 59 this branch runs once more and shows 60 seconds; the next tick sees 60
        // and finishes with status 1.
        if (elapsedTime < 60) {
            if (progressLayout != null && !progressLayout!!.isRunning) {
                progressLayout!!.start()
            }
            secCounter++
            elapsedTime++
            actionSession.lastTime = secCounter.toLong()
            actionTimer.onTick(activity, elapsedTime, canSwipe(), infoView)
            val maxText = TimeFormatter.format(60000)
            val timeText = TimeFormatter.format(elapsedTime * 1000)
            updateTimeText(timeText, maxText)
        } else {
            finishChallenge(1)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a restored state redraws the label, using the elapsedTime held at that point.
        if (savedInstanceState != null) {
            val maxText = TimeFormatter.format(60000)
            val timeText = TimeFormatter.format(elapsedTime * 1000)
            updateTimeText(timeText, maxText)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val activity = requireActivity()
        AdHelper.adController.initAd(activity)
        if (savedInstanceState != null) {
            // A saved dismissed status comes back as active. A fresh start begins paused, with a
            // count of 3 and no elapsed time.
            actionStatus = savedInstanceState.getInt("state_action_status", statusActive)
            if (actionStatus == statusDismissed) {
                actionStatus = statusActive
            }
            countdown = savedInstanceState.getInt("state_count_in_time", 3)
            elapsedTime = savedInstanceState.getInt("state_curr_action_time", 0)
        } else {
            actionStatus = statusPaused
            countdown = 3
            elapsedTime = 0
        }
        if (exitButton != null) {
            exitButton!!.visibility = View.GONE
        }
        if (timeView != null) {
            val maxText = TimeFormatter.format(60000)
            updateTimeText("00:00", maxText)
        }
        if (helpButton != null) {
            helpButton!!.setOnClickListener(this)
        }
        if (titleView != null) {
            titleView!!.text = actionSession.getCurrentTip(false).name
        }

        // play view
        val currentActionId = actionSession.getCurrentAction(false).actionId
        val actionFrames = actionSession.getActionFrames(currentActionId)
        if (actionFrames != null && playView != null) {
            playView!!.player = getPlayer(actionFrames)
            playView!!.setActionFrames(actionFrames)
        }

        // swipe view
        if (swipeView != null) {
            swipeView!!.setSwipeListener(this)
        }

        // progressLayout
        if (progressLayout != null) {
            progressLayout!!.setAutoProgress(true)
            // The maximum of 59 matches stopTimer, where progress lags elapsedTime by one.
            progressLayout!!.setMaxProgress(59)
            progressLayout!!.setCurrentProgress(0)
        }

        // info view
        if (infoView != null) {
            // The info label is shown only when AdController.isEnabled is true, and taps on it go
            // to onClick.
            infoView!!.setVisibility(if (AdController.isEnabled) View.VISIBLE else View.GONE)
            infoView!!.setOnClickListener(this)
        }
        val controller = ChallengeController(actionSession)
        // This controller becomes the actionTimer that onTimerEvent uses for startAction and
        // onTick.
        actionTimer = controller
        // startCountdown is called with 60 only while the count is still 3, which holds on a fresh
        // start and on a restore saved before the count moved. Its completion callback stops the
        // timer and posts one more CounterAnimTask.
        if (countdown == 3) {
            controller.startCountdown(activity, 60,
                object : ChallengeCompletionCallback {
                    override fun onComplete() {
                        stopTimer()
                        try {
                            countdownView!!.post(
                                CounterAnimTask(
                                    this@ChallengeFragment,
                                    countdown
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }
}
