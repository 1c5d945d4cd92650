/*
 * Runs the get-ready countdown shown before an exercise starts. initData sets maxReadyTime from
 * defaultReadyTime, restores or resets readyTime, starts the presenter on a fresh start and
 * prepares the CountDownView ring. Each timer event of type 0 lowers readyTime by one and passes
 * it to the presenter, unless the page is paused or shouldSkip is set. startAction, reached from
 * the start button or onSkip, adds the elapsed ready seconds to the session counts, stops the ring
 * and posts StartActionEvent.
 */
package app.actionui

import face.yoga.exercise.massage.skincare.R
import app.actionui.CountDownFinishListener as CountdownEndListener
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.android.ui.widget.play.ActionPlayView
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import app.ads.AdHelper
import app.analytics.AdController
import app.events.ShowFragEvent
import app.event.StartActionEvent
import app.event.TimerEvent
import app.ui.dialog.HintDialog
import app.ui.fragment.ActionContract
import app.ui.fragment.StartupPrompt
import app.workout.WorkoutMapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.ui.CountDownView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ReadyFragment : ActionFragment(), View.OnClickListener {
    override fun stopTimer() {
        super.stopTimer()
        if (countdownView == null) return
        // The ring resumes at the elapsed amount: max 10 with 4 left gives 6, a fresh page 0.
        countdownView!!.start(
            maxReadyTime - readyTime
        )
    }

    /**
     * Only readyTime is stored here; initData reads it back, falling back to maxReadyTime.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURR_READY_TIME, readyTime)
    }

    override fun initViews() {
        countdownView = findView(R.id.count_down_view) as CountDownView?
        playView = findView(R.id.play_view) as ActionPlayView?
        timeText = findView(R.id.tv_count_down) as TextView?
        descText = findView(R.id.tv_desc) as TextView?
        btnStart = findView(R.id.btn_start) as FloatingActionButton?
        btnToggle = findView(R.id.btn_toggle) as FloatingActionButton?
        btnSkip = findView(R.id.btn_skip_rest)
        btnBack = findView(R.id.btn_back)
        helpIcon = findView(R.id.iv_help_icon)
        btnInfo = findView(R.id.btn_info_1)
        btnNext = findView(R.id.btn_next)
        container = findView(R.id.container) as ViewGroup?
    }

    /**
     * The page appears without a slide, and only its exit uses the base animation.
     */
    final override fun getSlideAnimation(transit: Int, enter: Boolean): Animation? {
        if (enter) {
            return null
        }
        return super.getSlideAnimation(transit, enter)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ready
    }

    /**
     * maxReadyTime must be set before readyTime is restored, because it is both the default value
     * and the measure of a fresh start.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val activity = requireActivity()
        AdHelper.initAd(activity)
        if (!isSessionReady()) return
        // DoActionFragment sets this shared mode to 1; this page sets 0.
        WorkoutMapper.mode = 0
        onInflateContent(container!!)
        shouldSkip = false
        actionTimer = createPresenter()
        checkHost()

        // isLooping stays false on this page and is only passed to the presenter on each tick.
        isLooping = false

        maxReadyTime = defaultReadyTime()
        if (savedInstanceState != null) {
            restoreStatus(savedInstanceState)
            readyTime = savedInstanceState.getInt(STATE_CURR_READY_TIME, maxReadyTime)
        } else {
            actionStatus = statusActive
            readyTime = maxReadyTime
        }

        // The presenter is started only on a fresh, active page; a page restored with seconds
        // already gone skips it.
        if (actionTimer != null && actionStatus == statusActive && readyTime == maxReadyTime) {
            actionTimer!!.start(context)
        }
        if (btnStart != null) {
            if (AdController.isEnabled) {
                btnStart?.visibility = View.VISIBLE
                btnStart?.setOnClickListener(this)
            } else {
                btnStart?.visibility = View.GONE
            }
        }
        setupCountdown()
        updateDescription()
        btnToggle?.setOnClickListener(this)
        btnSkip?.setOnClickListener(this)
        if (btnBack != null) {
            btnBack!!.visibility = View.VISIBLE
            btnBack!!.setOnClickListener(this)
        }
        if (helpIcon != null) {
            if (TextUtils.isEmpty(actionSession.videoUrl)) {
                helpIcon!!.visibility = View.GONE
            } else {
                helpIcon!!.visibility = View.VISIBLE
                helpIcon!!.setOnClickListener(this)
            }
        }
        btnInfo?.setOnClickListener(this)
        btnNext?.setOnClickListener(this)
        // Posting defers the task to the container's message queue instead of running it during
        // initData.
        container!!.post(PlayerUpdateTask(this))
        // The stopTimer override starts the ring at the elapsed amount, so an active page begins
        // or resumes the countdown here.
        if (actionStatus == statusActive) {
            stopTimer()
        }
    }

    /**
     * Stops the ring together with the base timer; tick handling also ignores paused pages.
     */
    override fun pauseTimer() {
        super.pauseTimer()
        countdownView?.stop()
    }

    /**
     * The toggle flips between paused and active, swapping the icon and stopping or restarting the
     * ring at the elapsed amount. readyTime itself freezes because paused ticks are ignored.
     */
    final override fun onClick(v: View) {
        if (v.id == R.id.btn_start) {
            startAction()
            return
        }
        if (v.id == R.id.btn_toggle) {
            if (actionStatus == statusPaused) {
                actionStatus = statusActive
                btnToggle!!.setImageResource(R.drawable.btn_ic_pause_outline)
                if (countdownView != null) {
                    countdownView!!.start(maxReadyTime - readyTime)
                }
            } else {
                actionStatus = statusPaused
                btnToggle!!.setImageResource(R.drawable.btn_ic_play_outline)
                countdownView?.stop()
            }
        } else {
            if (v.id == R.id.btn_skip_rest) {
                onSkip()
            } else {
                if (v.id == R.id.btn_back) {
                    onActionClicked()
                } else {
                    if (v.id == R.id.iv_help_icon) {
                        EventBus.getDefault().post(ShowFragEvent(0))
                    } else {
                        if (v.id == R.id.btn_info_1) {
                            val prompt = HintDialog(requireActivity())
                            prompt.listener = WatchDismissListener(this)
                            prompt.show()
                            setDialogVisible(true)
                        } else {
                            if (v.id == R.id.btn_next) {
                                EventBus.getDefault().post(ShowFragEvent())
                            }
                        }
                    }
                }
            }
        }
    }

    open fun restoreStatus(savedInstanceState: Bundle) {
        actionStatus = savedInstanceState.getInt("state_action_status", statusActive)
        if (actionStatus == statusDismissed) {
            actionStatus = statusActive
        }
    }

    open fun updateDescription() {
        descText?.text =
            actionSession.getCurrentTip(false).name
    }

    /**
     * Returns early when detached or without a ring. The ring's speed is maxReadyTime and its line
     * is 4 dp, which is 12 px at a density of 3.
     */
    open fun setupCountdown() {
        if (!isAdded) return
        val countdownView: CountDownView = this.countdownView ?: return
        countdownView.setProgressDirection(1)
        countdownView.setOnCountdownEndListener(CountdownEndListener(this))
        countdownView.setSpeed(maxReadyTime)
        val density = resources.displayMetrics.density
        countdownView.setProgressLineWidth(density * 4.0f)
        countdownView.setShowProgressDot(false)
    }

    /**
     * Adds the ready seconds that passed to both session counts; with max 10 and 4 left, each
     * grows by 6. shouldSkip is set before pausing so that late ticks no longer lower readyTime.
     */
    fun startAction() {
        if (!isSessionReady()) return
        actionSession.roundCount += (maxReadyTime - readyTime)
        actionSession.totalCount += (maxReadyTime - readyTime)
        shouldSkip = true
        pauseTimer()
        EventBus.getDefault().post(StartActionEvent())
        actionSession.isFirstAction = false
    }

    override fun isPlayFragment(): Boolean {
        return true
    }

    final override fun getPageName(): String {
        return "Ready"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        try {
            if (!isSessionReady()) return
            // Only type 0 ticks count here; the first one moves readyTime from 10 to 9 with the
            // default length.
            if (event.type != 0) return
            // Stops counting once readyTime has gone below zero or the action is already starting.
            if (readyTime < 0 || shouldSkip) return
            if (actionStatus == statusPaused) return
            readyTime--
            val activity = this.activity

            actionTimer!!.updateReadyCountdown(
                activity, readyTime, maxReadyTime, isLooping,
                hasPendingActions(), canSwipe()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActionClicked() {
        showExitDialog()
    }

    open fun createPresenter(): ActionContract {
        return StartupPrompt(actionSession)
    }

    /**
     * Length of the ready countdown in ticks; subclasses can change it before initData uses it.
     */
    open fun defaultReadyTime(): Int {
        return 10
    }

    /**
     * Skipping goes the same way as pressing start.
     */
    open fun onSkip() {
        startAction()
    }

    var timeText: TextView? = null
    var descText: TextView? = null
    var btnStart: FloatingActionButton? = null
    var btnToggle: FloatingActionButton? = null
    var btnSkip: View? = null
    var btnBack: View? = null
    var helpIcon: View? = null
    var btnInfo: View? = null
    var btnNext: View? = null
    var countdownView: CountDownView? = null
    var container: ViewGroup? = null
    var isLooping = false

    /**
     * When the ring is taller than the play view divided by 1.3, a third of the ring's height
     * moves to the play view. For example, a 300 px ring and a 350 px view (390 > 350) give a 450
     * px view and a ring width of 200.
     */
    open fun adjustHeight() {
        val countdownView: CountDownView? = this.countdownView
        if (countdownView != null) {
            val countdownHeight = countdownView.height
            val playViewHeight = playView!!.height
            if (countdownHeight * 1.3 > playViewHeight) {
                val deltaHeight = countdownHeight / 3
                playView!!.layoutParams.height = (playViewHeight + deltaHeight)
                countdownView.setWidth(countdownHeight - deltaHeight)
            }
        }
    }

    /**
     * readyTime counts down from maxReadyTime to 0, and shouldSkip blocks further ticks once
     * startAction has run.
     */
    var readyTime = 10
    var shouldSkip = false
    var maxReadyTime = 10

    companion object {
        const val STATE_CURR_READY_TIME: String = "state_curr_ready_time"
    }
}
