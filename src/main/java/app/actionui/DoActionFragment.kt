/*
 * Drives the screen for one exercise while it is being done, in a timed mode when
 * actionSession.hasSoundTip() is true and a count mode otherwise. initData reads the current
 * action and tip from actionSession, restores or resets the counters, fits views and their
 * visibility to the mode, and starts the presenter returned by createPresenter. Timer events of
 * type 1 then move the state on. In timed mode a three-step count-in runs first, then
 * curActionTime rises by one per tick until it passes the action's time, when pauseTimer and
 * postFinish end the action. Moving between actions is only posted as EventBus events, and what
 * onSaveInstanceState stores is read back in initData.
 */
package app.actionui

import face.yoga.exercise.massage.skincare.R
import app.actionui.PauseDismissListener as ActionPauseListener
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.android.ui.widget.play.ActionPlayView
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.AdListener
import app.ads.AdHelper
import app.analytics.AdController
import app.anim.InterpolatorFactory
import app.event.ActionNavEvent
import app.event.ActionChangeEvent as ActionSwitchEvent
import app.events.ShowFragEvent
import app.event.TimerEvent
import app.io.AppLog
import app.text.TextFormatter
import app.core.EventLogger
import app.ui.dialog.HintDialog
import app.ui.fragment.ActionContract
import app.ui.fragment.CountdownPrompt
import app.ui.fragment.DebouncedClickListener
import app.workout.WorkoutMapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.ui.ProgressLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class DoActionFragment : ActionFragment() {
    /**
     * After the base work, puts the progress ring one step behind the elapsed count and starts it,
     * but only once the count-in is over (countInTime 0 or -1). For example, with curActionTime 12
     * the ring resumes at 11; secCounter is used instead only when isCountdown is set outside
     * timed mode.
     */
    override fun stopTimer() {
        super.stopTimer()
        if (progressLayout != null && countInTime <= 0) {
            if (isCountdown && !isTimedMode) {
                progressLayout!!.setCurrentProgress(secCounter - 1)
            } else {
                progressLayout!!.setCurrentProgress(curActionTime - 1)
            }
            progressLayout!!.start()
        }
    }

    /**
     * Subclasses return false to hide the info button; initData reads this once while binding
     * views.
     */
    open fun shouldShowInfo(): Boolean {
        return true
    }

    /**
     * These three values are what initData reads back to resume a re-created page mid action or
     * mid count-in.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_COUNT_IN_TIME, countInTime)
        outState.putInt(STATE_CURR_ACTION_TIME, curActionTime)
        outState.putLong(STATE_CURR_EXERCISED_TIME, actionSession.lastTime)
    }

    /**
     * A view missing from the layout leaves its field null, which is why most later uses go
     * through ?. or a null check.
     */
    override fun initViews() {
        rootLayout = findView(R.id.root_layout) as ConstraintLayout?
        helpIcon = findView(R.id.iv_help_icon) as ImageView?
        playView = findView(R.id.play_view) as ActionPlayView?
        progressContainer2 = findView(R.id.progress_container_2)
        btnPlayPause = findView(R.id.btn_play_pause) as FloatingActionButton?
        titleText = findView(R.id.tv_title) as TextView?
        progressLayout = findView(R.id.progress_layout) as ProgressLayout?
        totalTimeText = findView(R.id.tv_total_time) as TextView?
        timeLeftText = findView(R.id.tv_time_left) as TextView?
        speedText = findView(R.id.tv_speed) as TextView?
        descText = findView(R.id.tv_desc) as TextView?
        indexText = findView(R.id.tv_index) as TextView?
        hintText = findView(R.id.tv_hint) as TextView?
        btnPrevIcon = findView(R.id.ic_prev) as ImageView?
        btnNextIcon = findView(R.id.ic_next) as ImageView?
        fabNext = findView(R.id.fab_next) as FloatingActionButton?
        countdownText = findView(R.id.tv_count_down) as TextView?
        restControls = findView(R.id.rest_controls)
        btnSkipAction = findView(R.id.btn_skip)
        btnBack = findView(R.id.btn_back)
        btnForward = findView(R.id.btn_forward)
        btnExtra = findView(R.id.btn_e_btn)
        progressBar = findView(R.id.progress_bar) as ProgressBar?
        progressContainer = findView(R.id.progress_container) as ViewGroup?
        btnInfo = findView(R.id.btn_info_1)
        btnPrevious = findView(R.id.btn_prev)
        btnNext = findView(R.id.btn_next)
        btnSkip = findView(R.id.btn_skip_rest)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_do_action
    }

    /**
     * Order matters here: the presenter and isTimedMode must exist before the counters are
     * restored, and those before the views and the first countdown are set up.
     */
    @SuppressLint("RestrictedApi")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val activity = requireActivity()
        AdHelper.initAd(activity)
        // Returns before any view set-up when the session is not ready, so the fields below keep
        // their defaults.
        if (!isSessionReady()) return
        // ReadyFragment sets this shared mode to 0; this page sets 1.
        WorkoutMapper.mode = 1
        onInflateContent(rootLayout!!)
        checkHost()
        isCountdown = false
        // actionTimer is used by the startCountdown calls below and on every tick in onTimerEvent,
        // so it must be assigned here first.
        actionTimer = createPresenter()
        hasExtra = hasPendingActions()

        // isTimedMode has to be known before the restore below, because a count-in only exists in
        // timed mode.
        isTimedMode = actionSession.hasSoundTip()
        val actionTip = actionSession.getCurrentTip(false)
        val actionVo = actionSession.getCurrentAction(false)
        if (actionTip != null && actionVo != null) {
            titleText?.text = actionTip.introduce

            // On re-creation count mode always gets -1, so no count-in; timed mode falls back to 3
            // when the key is missing, which makes the check further down start the count-in
            // again.
            if (savedInstanceState != null) {
                restoreStatus(savedInstanceState)
                secCounter = savedInstanceState.getInt("state_sec_counter", 0)
                curActionTime = savedInstanceState.getInt(STATE_CURR_ACTION_TIME, 0)
                actionSession.lastTime = savedInstanceState.getLong(STATE_CURR_EXERCISED_TIME, 0)
                if (!isTimedMode) {
                    countInTime = -1
                } else {
                    countInTime = savedInstanceState.getInt(STATE_COUNT_IN_TIME, 3)
                }
            } else {
                // Fresh start: nothing elapsed, and the count-in begins at 3 in timed mode.
                actionStatus = statusActive
                secCounter = 0
                curActionTime = 0
                actionSession.lastTime = 0
                if (!isTimedMode) {
                    countInTime = -1
                } else {
                    countInTime = 3
                }
            }

            // Without frames the player view keeps whatever it had; no player is attached.
            val frames = actionSession.getActionFrames(
                actionSession.getCurrentAction(false).actionId
            )
            if (frames != null) {
                playView!!.player = getPlayer(frames)
                playView!!.setActionFrames(frames)
            }
            if (descText != null) {
                updateDescription()
            }
            // With a time of 30 this reads "/30\"" in timed mode and "/30" in count mode.
            totalTimeText?.text = StringBuilder()
                .append("/")
                .append(actionSession.getCurrentAction(false).time)
                .append(if (isTimedMode) "\"" else "")
                .toString()
            if (timeLeftText != null) {
                updateTimeText(curActionTime)
            }
            // actionIndex is zero-based, so the first of five actions shows "1/5".
            indexText?.text = (actionSession.actionIndex + 1).toString() + "/" + actionSession.actionList.size
            if (hintText != null) {
                // Shown only for alternating actions outside timed mode; the count is halved with
                // integer division, so a time of 10 or 11 both give "x 5".
                if (actionTip.alternation && !actionSession.hasSoundTip()) {
                    hintText!!.visibility = View.VISIBLE
                    var hint = requireActivity().getString(R.string.str_switch_side)
                    hint = hint + " " + "x " + actionVo.time / 2
                    hintText!!.text = hint
                } else {
                    hintText!!.visibility = View.GONE
                }
            }

            speedText?.text = "x " + actionVo.time
        }

        // The play/pause button is shown only when AdController.isEnabled is true.
        if (btnPlayPause != null) {
            if (AdController.isEnabled) {
                btnPlayPause!!.visibility = View.VISIBLE
            } else {
                btnPlayPause!!.visibility = View.GONE
            }
        }
        // Count mode with no countdown hides every timing control and shows the rest_controls
        // group instead; otherwise the reverse set is visible.
        if (!isCountdown && !isTimedMode) {
            progressContainer2?.visibility = View.GONE
            progressLayout?.visibility = View.INVISIBLE
            totalTimeText?.visibility = View.GONE
            timeLeftText?.visibility = View.GONE
            btnPrevious?.visibility = View.GONE
            btnNext?.visibility = View.GONE
            btnSkip?.visibility = View.GONE
            fabNext?.visibility = View.GONE
            restControls?.visibility = View.VISIBLE
            btnSkipAction?.visibility = View.VISIBLE
            btnBack?.visibility = View.VISIBLE
            btnForward?.visibility = View.VISIBLE
            btnExtra?.visibility = View.VISIBLE
        } else {
            progressContainer2?.visibility = View.VISIBLE
            progressLayout?.visibility = View.VISIBLE
            totalTimeText?.visibility = View.VISIBLE
            timeLeftText?.visibility = View.VISIBLE
            btnPrevious?.visibility = View.VISIBLE
            btnNext?.visibility = View.VISIBLE
            btnSkip?.visibility = View.VISIBLE
            fabNext?.visibility = View.VISIBLE
            restControls?.visibility = View.GONE
            btnSkipAction?.visibility = View.GONE
            btnBack?.visibility = View.GONE
            btnForward?.visibility = View.GONE
            btnExtra?.visibility = View.GONE
        }

        btnSkipAction?.setOnClickListener(ClickHandler())
        btnPlayPause?.setOnClickListener(ClickHandler())
        if (helpIcon != null) {
            // TextUtils.isEmpty is true for null as well, so the help icon stays hidden without a
            // video URL.
            if (TextUtils.isEmpty(actionSession.videoUrl)) {
                helpIcon!!.visibility = View.GONE
            } else {
                helpIcon!!.visibility = View.VISIBLE
            }
            helpIcon!!.setOnClickListener(ClickHandler())
        }
        btnPrevIcon?.setOnClickListener(ClickHandler())
        btnNextIcon?.setOnClickListener(ClickHandler())
        fabNext?.setOnClickListener(ClickHandler())
        if (btnInfo != null) {
            if (shouldShowInfo()) {
                btnInfo!!.visibility = View.VISIBLE
                btnInfo!!.setOnClickListener(ClickHandler())
            } else {
                btnInfo!!.visibility = View.GONE
            }
        }

        // The ring counts from 0 to time - 1, so a 30-second action gives 30 steps; the countdown
        // case in count mode uses time * 4 - 1, which is 119 for 30.
        if (progressLayout != null) {
            progressLayout!!.setAutoProgress(true)
            if (isCountdown && !isTimedMode) {
                progressLayout!!.setMaxProgress(actionSession.getCurrentAction(false).time * 4 - 1)
            } else {
                progressLayout!!.setMaxProgress(actionSession.getCurrentAction(false).time - 1)
            }
            progressLayout!!.setCurrentProgress(0)
        }
        populateProgress(progressBar!!, progressContainer!!)

        bindClickListeners()

        // The presenter is started only when nothing has run yet: in count mode when no time has
        // elapsed, in timed mode when the count-in is still at 3. A page restored mid action
        // therefore relies on timer events alone.
        if (!isTimedMode) {
            if (curActionTime <= 0) {
                actionTimer.startCountdown(
                    this@DoActionFragment.activity,
                    0,
                    object : ActionContract.ChallengeCompletionCallback {
                        // Count mode: the presenter's completion resumes the progress ring and
                        // lets it finish the action.
                        override fun onComplete() {
                            stopTimer()
                            actionTimer.finishAction(this@DoActionFragment.activity)
                        }
                    })
            }
        } else {
            if (countInTime == 3) {
                actionTimer.startCountdown(
                    this@DoActionFragment.activity,
                    0,
                    object : ActionContract.ChallengeCompletionCallback {
                        // Timed mode: while count-in steps remain, this shows the next digit and
                        // uses one up; once they are gone the presenter finishes the action.
                        override fun onComplete() {
                            stopTimer()
                            if (countInTime > 0) {
                                showCountdown(countInTime)
                                countInTime--
                            } else {
                                actionTimer.finishAction(this@DoActionFragment.activity)
                            }
                        }
                    })
            }
        }
    }

    override fun onActionClicked() {
        showExitDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        try {
            // Only type 1 ticks drive this page (ReadyFragment takes type 0), and none are counted
            // while paused.
            if (event.type != 1) return
            if (this.actionStatus == statusPaused) return
            if (isTimedMode) {
                // Count-in trace: ticks one to three show 3, 2 and 1. The fourth tick finds 0,
                // sets -1, hides the digit and asks for an interstitial, then falls through and
                // counts the first second.
                if (countInTime > 0) {
                    showCountdown(countInTime)
                    countInTime--
                    return
                } else if (countInTime == 0) {
                    countInTime = -1
                    countdownText!!.visibility = View.GONE
                    actionTimer.showInterstitial(activity, object : AdListener {
                        override fun onClosed(place: String) {
                            onCountdownEnd()
                        }
                    })
                }
            }
            // secCounter counts every tick after the count-in, in both modes.
            ++secCounter
            // The first counted tick starts the ring if the count-in left it stopped.
            if (progressLayout != null && !progressLayout!!.isRunning) {
                progressLayout!!.start()
            }
            if (!isTimedMode) {
                // In count mode the presenter drives the action. The tick callback only acts when
                // isCountdown is set; it then keeps curActionTime one behind elapsed and finishes
                // at time + 1, for example at elapsed 13 for a time of 12.
                actionTimer.startTimedAction(
                    activity, secCounter, isCountdown,
                    hasExtra, canSwipe(), object : ActionContract.TickCallback {
                        override fun onTick(elapsed: Int) {
                            if (isCountdown) {
                                curActionTime = elapsed - 1
                                updateProgress()
                                if (elapsed >= actionSession.getCurrentAction(false).time + 1) {
                                    pauseTimer()
                                    postFinish()
                                }
                            }
                        }
                    })
            } else {
                // Timed trace with a time of 30: ticks raise curActionTime from 0 to 30 and show
                // 30 down to 1 left. The next tick finds 30 > 29, shows 0 left and finishes.
                if (curActionTime > actionSession.getCurrentAction(false).time - 1) {
                    updateProgress()
                    pauseTimer()
                    postFinish()
                } else {
                    updateProgress()
                    curActionTime++
                    actionSession.lastTime = curActionTime.toLong()

                    actionTimer.nextStep(
                        activity, curActionTime, canSwipe()
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception only drops this tick; the page keeps running.
            e.printStackTrace()
        }
    }

    /**
     * On the first action the previous and back controls become INVISIBLE rather than GONE, so the
     * layout keeps their space.
     */
    open fun bindClickListeners() {
        if (actionSession.actionIndex == 0) {
            btnPrevious?.visibility = View.INVISIBLE
            btnBack?.visibility = View.INVISIBLE
        }
        btnNext?.setOnClickListener(ClickHandler())
        btnPrevious?.setOnClickListener(ClickHandler())
        btnBack?.setOnClickListener(ClickHandler())
        btnForward?.setOnClickListener(ClickHandler())
        btnSkip?.setOnClickListener(ClickHandler())
    }

    /**
     * Secondary progress is this action's share in percent added to the bar's current progress,
     * using integer division. For example, 15 of 30 seconds with progress 200 gives 250.
     */
    open fun updateProgress() {
        if (actionStatus == statusPaused) return
        if (!isSessionReady()) return
        if (actionSession.getCurrentAction(false) != null) updateTimeText(curActionTime)
        if (progressBar != null) {
            val progress = progressBar!!.progress
            progressBar!!.secondaryProgress = curActionTime * 100 / actionSession.getCurrentAction(
                false
            ).time + progress
        }
    }

    /**
     * Stops the ring together with the base timer, so a paused page shows no moving progress.
     */
    override fun pauseTimer() {
        super.pauseTimer()
        if (progressLayout != null) {
            progressLayout!!.stop()
        }
    }

    /**
     * Subclasses can return another presenter; initData calls this once.
     */
    open fun createPresenter(): ActionContract {
        return CountdownPrompt(actionSession)
    }

    // Called when the interstitial shown after the count-in is closed.
    open fun onCountdownEnd() {}

    /**
     * Animates one count-in digit over one second: it fades in for 700 ms, fades out for 300 ms
     * and slides downward meanwhile, then is hidden when the set ends. Nothing happens once the
     * fragment is detached.
     */
    open fun showCountdown(countDown: Int) {
        if (!isAdded) return
        AppLog.log(countDown, "onCountDownAnim: ", "ActionFragment")
        try {
            val countdownView: TextView = countdownText!!
            countdownView.text = countDown.toString() + ""
            countdownView.visibility = View.VISIBLE
            val screenHeight = requireActivity().resources.displayMetrics.heightPixels.toFloat()
            // On a 2000 px tall screen the slide spans about 500 px.
            val moveDistance = screenHeight / 4
            val alphaIn = AlphaAnimation(0.0f, 1.0f)
            alphaIn.duration = 700
            alphaIn.interpolator = LinearInterpolator()

            val alphaOut = AlphaAnimation(1.0f, 0.0f)
            alphaOut.duration = 300
            alphaOut.interpolator = LinearInterpolator()
            // The fade-out starts as the fade-in ends, so both together last the 1000 ms of the
            // slide.
            alphaOut.startOffset = alphaIn.duration


            // With a 2000 px screen and 100 px text, the digit moves from -450 px to +100 px
            // relative to where it is laid out.
            val moveAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, -moveDistance + countdownView.textSize / 2,
                Animation.ABSOLUTE, countdownView.textSize
            )
            moveAnimation.duration = 1000
            moveAnimation.interpolator = InterpolatorFactory.createBezier(0.07f, 0.9f, 0.8f, 0.3f)

            // Passing false lets each child keep its own interpolator: linear fades and a Bezier
            // curve for the slide.
            val animationSet = AnimationSet(false)
            animationSet.addAnimation(alphaIn)
            animationSet.addAnimation(alphaOut)
            animationSet.addAnimation(moveAnimation)
            countdownView.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    countdownText!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Three ActionSwitchEvent forms are used: no argument here and for the play/pause button, true
     * in nextAction, and false in previousAction.
     */
    open fun postFinish() {
        EventBus.getDefault().post(ActionSwitchEvent())
    }

    open fun nextAction() {
        EventBus.getDefault().post(ActionSwitchEvent(true))
    }

    /**
     * Posts the same ActionNavEvent that the fab_next button sends.
     */
    open fun pauseAction() {
        EventBus.getDefault().post(ActionNavEvent())
    }

    /**
     * Logs the click, then records switch_direction 1 in the fragment arguments before posting.
     * requireArguments throws when the fragment has no arguments; the catch below then drops the
     * event and nothing is posted.
     */
    open fun previousAction() {
        if (!isSessionReady()) return
        EventLogger.logEvent(
            context,
            "click", "BaseDoActionFragment_click_previous"
        )
        try {
            requireArguments().putInt("switch_direction", 1)
            EventBus.getDefault().post(ActionSwitchEvent(false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Count mode builds an HTML label of the tip name followed by " x " and the action's time
     * inside a font tag carrying the accent color, and renders it with Html.fromHtml. Other modes
     * show the plain name.
     */
    open fun updateDescription() {
        if (!isCountdown && !isTimedMode) {
            val description = TextFormatter.build(
                StringBuilder()
                    .append(actionSession.getCurrentTip(false).name)
                    .append("<font color='")
                    .append(
                        Color.parseColor(
                            "#" + Integer.toHexString(
                                ContextCompat.getColor(
                                    requireActivity(), R.color.colorAccent
                                )
                            )
                        )
                    )
                    .append("'> x "),
                "</font>",
                actionSession.getCurrentAction(false).time
            )
            descText!!.text = Html.fromHtml(description)
        } else {
            descText!!.text = actionSession.getCurrentTip(false).name
        }
    }

    /**
     * Shows the seconds or reps still left; with a time of 30 and 12 elapsed it reads 18, plus a
     * closing quote mark in timed mode.
     */
    open fun updateTimeText(elapsedTime: Int) {
        val lastTime = actionSession.getCurrentAction(false).time
        val timeLeft = (lastTime - elapsedTime)
        timeLeftText!!.text = timeLeft.toString() + if (isTimedMode) "\"" else ""
    }

    /**
     * A page saved while dismissed comes back active, so the restored page does not stay in that
     * state.
     */
    open fun restoreStatus(savedInstanceState: Bundle) {
        actionStatus = savedInstanceState.getInt("state_action_status", statusActive)
        if (actionStatus == statusDismissed) {
            actionStatus = statusActive
        }
    }

    /**
     * Both values are final, so subclasses always count as a play page named DoAction.
     */
    final override fun isPlayFragment(): Boolean {
        return true
    }

    final override fun getPageName(): String {
        return "DoAction"
    }

    /**
     * Routes every bound view by its id; ids not listed here do nothing.
     */
    inner class ClickHandler : DebouncedClickListener() {
        public override fun onDebouncedClick(v: View) {
            val viewId = v.id
            if (viewId == R.id.iv_help_icon) {
                EventBus.getDefault().post(ShowFragEvent(0))
            } else if (viewId == R.id.ic_prev) {
                // btnPrevIcon
                val prompt = HintDialog(requireActivity())
                // The dialog gets a pause listener for this fragment, and setDialogVisible(true)
                // marks a dialog as open while it shows.
                prompt.listener = ActionPauseListener(this@DoActionFragment)
                prompt.show()
                setDialogVisible(true)
            } else if (viewId == R.id.ic_next) {
                // btnNextIcon
                EventBus.getDefault()
                    .post(ShowFragEvent())
            } else if (viewId == R.id.fab_next) {
                EventBus.getDefault().post(ActionNavEvent())
            } else if (viewId == R.id.btn_skip) {
                postFinish()
            } else if (viewId == R.id.btn_back) {
                previousAction()
            } else if (viewId == R.id.btn_forward) {
                nextAction()
            } else if (viewId == R.id.btn_play_pause) {
                EventBus.getDefault().post(ActionSwitchEvent())
            } else if (viewId == R.id.btn_next) {
                nextAction()
            } else if (viewId == R.id.btn_prev) {
                previousAction()
            } else if (viewId == R.id.btn_skip_rest) {
                pauseAction()
            } else if (viewId == R.id.btn_info_1) {
                onContentClicked()
            }
        }
    }

    var progressContainer2: View? = null
    var btnNext: View? = null
    var btnPlayPause: FloatingActionButton? = null
    var titleText: TextView? = null
    var progressLayout: ProgressLayout? = null
    var totalTimeText: TextView? = null
    var timeLeftText: TextView? = null
    var speedText: TextView? = null
    var descText: TextView? = null
    var indexText: TextView? = null
    var hintText: TextView? = null
    var btnPrevIcon: ImageView? = null
    var btnNextIcon: ImageView? = null
    var fabNext: FloatingActionButton? = null
    var countdownText: TextView? = null
    var restControls: View? = null
    var btnSkipAction: View? = null
    var btnBack: View? = null
    var btnForward: View? = null
    var btnExtra: View? = null
    var rootLayout: ConstraintLayout? = null
    var helpIcon: ImageView? = null
    /**
     * In timed mode the seconds elapsed in the current action; count mode sets it from the
     * presenter's ticks instead.
     */
    var curActionTime = 0
    /**
     * 3 means a fresh count-in, 1 to 2 means digits are still to show, 0 means the count-in just
     * ended, and -1 means none or finished.
     */
    var countInTime = 3
    /**
     * initData always resets this to false; only the count-mode branches read it as true.
     */
    var isCountdown = false
    var btnInfo: View? = null
    var btnPrevious: View? = null
    var btnSkip: View? = null
    // Named apart on the JVM from the isTimedMode() of the action play page.
    @get:JvmName("getTimedModeFlag") @set:JvmName("setTimedModeFlag")
    var isTimedMode = false
    /**
     * Holds hasPendingActions() from initData and is passed to the presenter on each count-mode
     * tick.
     */
    var hasExtra = false

    /**
     * Bundle keys shared by onSaveInstanceState and initData; changing one loses the state saved
     * under the old key.
     */
    companion object {
        const val STATE_CURR_ACTION_TIME: String = "state_curr_action_time"
        const val STATE_CURR_EXERCISED_TIME: String = "state_curr_exercised_time"
        const val STATE_COUNT_IN_TIME: String = "state_count_in_time"
    }
}
