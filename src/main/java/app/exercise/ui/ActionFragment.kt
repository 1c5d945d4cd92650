/*
 * Drives one exercise page of a workout: it shows the current action's label, time text, circular
 * progress, like and dislike icons and previous and next controls, and advances them on each timer
 * tick. initViews finds the views, and initData picks one of three modes: countdown, timed, or a
 * plain repetition count. It also sets the progress maximum. onTimerEvent runs a count-in in timed
 * mode, then raises curActionTime until the action's time is reached, and otherwise hands each
 * tick to actionTimer. Shared state steers everything: actionStatus makes ticks and progress
 * updates stop while paused, and manualNavigation keeps onPause and onStop from swapping the label
 * after next or previous.
 */
package app.exercise.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.actionui.DoActionFragment
import app.callbacks.PlanCallback
import app.callbacks.ProgressRunnable
import app.core.AppUtils2
import app.listeners.StatusBarRunnable
import app.ui.fragment.ActionContract
import app.ui.fragment.TimeFormatter
import app.carousel.animation.CenteredImageSpan
import app.ui9.WorkoutActivity
import app.workout.ui.DelayedTask
import com.google.android.insight.ui.detail.MultiActionClickListener
import com.google.android.ui.BasePause3DActivity
import com.google.android.ui.BaseSetting3DActivity
import com.google.android.ui.BtnProgressLayout
import com.google.gson.avo.LikeAndDislikeHelper
import ui.download.ActionPresenter
import ui.download.TransitionHelper
import app.events.DislikeClosedEvent
import app.events.FragmentEvent
import app.events.ShowFragEvent
import app.events.StatusEvent
import app.event.TimerEvent
import app.helper.FragmentTagUtil
import app.core.EventLogger
import app.util.ViewClickHelper
import app.sound.Analytics
import app.text.StringUtils
import app.exit.ExitCallback
import app.timer.TimerCallback
import app.ads.AdHelper
import app.controls.OnSkipClickListener
import app.feedback.LikeClickListener
import app.buttons.PauseButtonClickListener
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import face.yoga.exercise.massage.skincare.R

open class ActionFragment : DoActionFragment() {
    var labelView: TextView? = null
    private var overlayView: View? = null
    var progressLayout2: BtnProgressLayout? = null
    var progressBarView: ProgressBar? = null
    var skipView: View? = null
    var settingsIcon: ImageView? = null
    var leftLabel: TextView? = null
    var rightLabel: TextView? = null
    var likeIcon: ImageView? = null
    @JvmField var dislikeIcon: ImageView? = null
    var guidelineStart: Guideline? = null
    var guidelineEnd: Guideline? = null
    var guidelineTop: Guideline? = null
    var guidelineBottom: Guideline? = null
    var backgroundView: View? = null
    /**
     * Set to true by nextAction and previousAction, and reset to false by initData; while true,
     * onPause and onStop leave the label alone.
     */
    var manualNavigation = false
    /**
     * These getters read btnPrevious and btnNext with !!, so they throw NullPointerException if
     * used before those views are set.
     */
    private val prevButton: View get() = btnPrevious!!
    private val nextButton: View get() = btnNext!!
    /**
     * applyConfiguration calls prepare on it before re-applying constraints and commit after, so
     * the layout change is handled as one transition.
     */
    val transitionHelper = TransitionHelper()

    /**
     * Runs only on API 28 (Android P) and above; the runnable is posted to the decor view's queue,
     * and nothing is posted when the activity or window is null.
     */
    fun applyFullscreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            decorView?.post(StatusBarRunnable(1, decorView, this))
        }
    }

    /**
     * The icon images are refreshed from the stored like state before the listeners are attached,
     * so the page opens showing the saved choice.
     */
    open fun bindClickListeners2() {
        updateLikeIcons()
        dislikeIcon?.setOnClickListener(MultiActionClickListener(this, 1))
        likeIcon?.setOnClickListener(LikeClickListener(this, 1))
    }

    /**
     * Counterpart of resetLabel: it shows the dialog and the start label, while resetLabel hides
     * the dialog and shows the pause label.
     */
    open fun showReadyLabel() {
        setDialogVisible(true)
        showStartLabel()
    }

    /**
     * Pauses playView, which throws if it is null, and removes the child fragment tagged
     * "DislikeFragment" if there is one; commitAllowingStateLoss lets this run even after the
     * state has been saved.
     */
    open fun clearDislikeFragment() {
        resetLabel()
        playView!!.pause()
        val transaction = childFragmentManager.beginTransaction()
        val dislikeFragment = childFragmentManager.findFragmentByTag("DislikeFragment")
        if (dislikeFragment != null) {
            transaction.remove(dislikeFragment)
            transaction.commitAllowingStateLoss()
        }
    }

    open fun resetLabel() {
        setDialogVisible(false)
        showDefaultLabel()
    }

    /**
     * If the bundle has no "state_action_status" entry, the status falls back to statusActive.
     */
    final override fun restoreStatus(savedInstanceState: Bundle) {
        actionStatus = savedInstanceState.getInt("state_action_status", statusActive)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun updateSettingsIcon() {
        val config = resources.configuration
        // For any orientation other than landscape or portrait, the current image stays, but the
        // click listener is still set below.
        when (config.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> settingsIcon?.setImageResource(R.drawable.settings_landscape_icon)
            Configuration.ORIENTATION_PORTRAIT -> settingsIcon?.setImageResource(R.drawable.settings_portrait_icon)
        }
        settingsIcon?.setOnClickListener(PauseButtonClickListener(this, 1))
    }

    open fun openSettings() {
        activity?.startActivity(Intent(activity, BaseSetting3DActivity::class.java))
    }

    open fun showStartLabel() {
        // Returns early because resources and getString need the fragment to be attached.
        if (!isAdded) return

        val size = AppUtils2.dpToPx(activity, 24.0f)
        val drawable = resources.getDrawable(R.drawable.ic_start)
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size)
            val imageSpan = CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            val startText = getString(R.string.start).uppercase()
            // The first of the two leading spaces is replaced by the icon span at range [0,1), and
            // the second keeps a gap before the text; for "Start" the label becomes an icon, a
            // space and "START".
            val content = "  $startText"
            val spannable = SpannableString(content)
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            labelView?.text = spannable
        }

        // playView is started after the label changes, so the start label and the playing
        // animation appear together.
        playView?.play()
    }

    /**
     * Builds the same icon-plus-text label as showStartLabel, here with the pause icon, and then
     * refreshes the time text for curActionTime.
     */
    open fun showDefaultLabel() {
        val size = AppUtils2.dpToPx(activity, 24.0f)
        val drawable = resources.getDrawable(R.drawable.ic_pause_outline)
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size)
            val imageSpan = CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE)

            val pauseText = getString(R.string.pause).uppercase()
            val content = "  $pauseText"
            val spannable = SpannableString(content)
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            labelView?.text = spannable
        }

        updateTimeText(curActionTime)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        manualNavigation = false
        // Countdown and timed modes show the circular progress and a dark, clickable overlay; a
        // repetition action hides the progress, overlay and label and shows only the time text.
        if (isCountdown || isTimedMode) {
            progressLayout2?.visibility = View.VISIBLE
            overlayView?.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.overlayBackgroundDark))
            overlayView?.setOnClickListener(FragmentClickListener(this, 0))
        } else {
            progressLayout2?.visibility = View.GONE
            overlayView?.visibility = View.INVISIBLE
            labelView?.visibility = View.INVISIBLE
            timeLeftText?.visibility = View.VISIBLE
        }
        progressLayout2?.setAutoProgress(true)
        if (isCountdown && !isTimedMode) {
            // In countdown mode without timing, the maximum is four times the action time, so a
            // 10-unit action gives a maximum of 40.
            progressLayout2?.setMaxProgress(actionSession.getCurrentAction(false).time * 4)
        } else {
            progressLayout2?.setMaxProgress(actionSession.getCurrentAction(false).time)
        }
        // Clamped at zero so a fresh page with secCounter 0 or 1 starts at 0 and never at -1.
        progressLayout2?.setCurrentProgress(max(0, secCounter - 1))
        bindClickListeners2()
        if (isAdded) {
            // The skip listener is attached only while the fragment is attached to its activity.
            skipView?.setOnClickListener(OnSkipClickListener(this, 2))
        }
        applyFullscreenFlags()
        updateSettingsIcon()
    }

    final override fun stopTimer() {
        super.stopTimer()
        // The circular progress is repositioned and restarted only once the count-in is over,
        // meaning countInTime is 0 or below.
        if (countInTime <= 0) {
            if (isCountdown && !isTimedMode) {
                progressLayout2?.setCurrentProgress(secCounter - 1)
            } else {
                progressLayout2?.setCurrentProgress(curActionTime - 1)
            }
            progressLayout2?.start()
        }
    }

    override fun shouldShowInfo(): Boolean {
        return false
    }

    override fun createPresenter(): ActionContract {
        return ActionPresenter(actionSession)
    }

    /**
     * Does nothing while paused or before the session is ready, so ticks that arrive then do not
     * move the bars.
     */
    final override fun updateProgress() {
        if (actionStatus == statusPaused) return

        if (!isSessionReady()) return

        if (actionSession.getCurrentAction(false) != null) {
            // The time text shows curActionTime only when the session has a sound tip, and 0
            // otherwise.
            updateTimeText(if (actionSession.hasSoundTip()) curActionTime else 0)
        }

        // Copied to a local val so the null check allows a smart cast on the base class's mutable
        // property.
        val progressBar = this.progressBar
        if (progressBar != null) {
            val progress = progressBar.progress
            // Integer math: with curActionTime 5, an action time of 20 and progress 10, the
            // secondary progress is 5*100/20 + 10 = 35.
            progressBar.setSecondaryProgress(curActionTime * 100 / actionSession.getCurrentAction(false).time + progress)
        }
    }

    final override fun onCountdownEnd() {
        actionSession.hasSoundTip()
    }

    override fun updateDescription() {
        if (!isAdded) return

        // The chevron is sized to the spanSize dimension and tinted with MULTIPLY to suit the
        // light or dark page style that FragmentTagUtil reports.
        val size = resources.getDimensionPixelSize(R.dimen.spanSize)
        val drawable = resources.getDrawable(R.drawable.icon_chevron_right)
        drawable.setBounds(0, 0, size, size)

        if (FragmentTagUtil.isLight(this)) {
            drawable.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.chevronLight),
                PorterDuff.Mode.MULTIPLY
            )
            descText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.lightTextColor))
        } else {
            drawable.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.chevronDark),
                PorterDuff.Mode.MULTIPLY
            )
            descText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.lightTextColor))
        }

        val imageSpan = CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        val content = StringUtils.concat(actionSession.getCurrentTip(false).name, "  ")
        // The icon span covers only the last of the two added spaces; the name "Neck" becomes
        // "Neck  ", length 6, so the span covers [5,6).
        val startIndex = content.length

        val spannable = SpannableString(content)
        spannable.setSpan(imageSpan, startIndex - 1, startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        descText?.text = spannable
        // descText is read with !!, so it must exist in the layout; tapping it is routed through
        // PlanCallback.
        ViewClickHelper.bindClick(descText!!, PlanCallback(this, 1))
    }

    override fun bindClickListeners() {
        if (!isAdded) return

        super.bindClickListeners()
        // Both buttons are made visible again here; on the first action (index 0) the previous
        // button is also made unclickable and dimmed to 30% opacity.
        prevButton.visibility = View.VISIBLE
        nextButton.visibility = View.VISIBLE
        if (actionSession.actionIndex == 0) {
            prevButton.isClickable = false
            prevButton.alpha = 0.3f
        }
        val orientation = resources.configuration.orientation
        val rightDrawable = resources.getDrawable(R.drawable.ic_right_label)
        val leftDrawable = resources.getDrawable(R.drawable.ic_left_label)
        // Landscape gives the buttons 14dp of horizontal padding and light chevrons; portrait
        // removes all padding and uses dark chevrons.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            prevButton.setPadding(
                AppUtils2.dpToPx(activity, 14.0f), prevButton.paddingTop,
                AppUtils2.dpToPx(activity, 14.0f), prevButton.paddingBottom
            )
            nextButton.setPadding(
                AppUtils2.dpToPx(activity, 14.0f), prevButton.paddingTop,
                AppUtils2.dpToPx(activity, 14.0f), prevButton.paddingBottom
            )
            val color = ContextCompat.getColor(requireActivity(), R.color.chevronLight)
            val mode = PorterDuff.Mode.MULTIPLY
            rightDrawable.setColorFilter(color, mode)
            leftDrawable.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.chevronLight), mode)
            leftLabel?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.chevronLight))
            rightLabel?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.chevronLight))
        } else {
            prevButton.setPadding(0, 0, 0, 0)
            nextButton.setPadding(0, 0, 0, 0)
            val color = ContextCompat.getColor(requireActivity(), R.color.chevronDark)
            val mode = PorterDuff.Mode.MULTIPLY
            rightDrawable.setColorFilter(color, mode)
            leftDrawable.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.chevronDark), mode)
            leftLabel?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.chevronDark))
            rightLabel?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.chevronDark))
        }
        // Both labels take their chevron on the left side; the explicit null arguments clear any
        // top, right or bottom drawables.
        leftLabel?.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
        rightLabel?.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null)
    }

    override fun showExitDialog() {
        // Acts only when the fragment is attached and hosted by WorkoutActivity; a dismissed page
        // first drops its dislike fragment, and then the start label is shown before the exit
        // screen opens.
        if (isAdded && activity is WorkoutActivity) {
            if (actionStatus == statusDismissed) {
                clearDislikeFragment()
            }
            showStartLabel()
            (activity as WorkoutActivity).launchExitActivity()
        }
    }

    override fun pauseAction() {
        // Opens the pause screen with request code 1000, so its result comes back through the host
        // activity's onActivityResult.
        if (isAdded && activity is WorkoutActivity) {
            (activity as WorkoutActivity).startActivityForResult(
                Intent(activity, BasePause3DActivity::class.java),
                1000
            )
        }
    }

    final override fun onInflateContent(container: ViewGroup) {}

    override fun populateProgress(progressBar: ProgressBar?, container: ViewGroup?) {
        // Both arguments are ignored; the runnable is posted on progressBarView, and nothing
        // happens when that view is null.
        progressBarView?.post(ProgressRunnable(this, 2))
    }

    override fun updateTimeText(curActionTime: Int) {
        val totalTime = actionSession.getCurrentAction(false).time
        // Timed mode shows the time left, so a total of 30 with curActionTime 12 formats 18.
        // Countdown mode, once the count-in is over, shows "current/total" capped at the total, so
        // 35 of 30 reads "30/30". Any other case shows "x 30".
        if (isTimedMode) {
            timeLeftText?.text = TimeFormatter.formatDuration(totalTime - curActionTime)
        } else if (countInTime <= 0 && isCountdown) {
            val time = if (curActionTime > totalTime) totalTime else curActionTime
            timeLeftText?.text = "$time/$totalTime"
        } else {
            timeLeftText?.text = "x $totalTime"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.action_card_landscape
    }

    final override fun onPause() {
        super.onPause()
        // After a manual next or previous, the label is left alone; otherwise leaving the page
        // shows the start label.
        if (!manualNavigation) {
            showStartLabel()
        }
    }

    final override fun onResume() {
        super.onResume()
        // A dismissed page keeps its current label when it comes back to the foreground.
        if (actionStatus == statusDismissed) return

        showDefaultLabel()
    }

    @SuppressLint("RestrictedApi")
    override fun onTimerEvent(event: TimerEvent) {
        Log.d(this.javaClass.simpleName, "onTimerEvent: " + event?.value)
        // Only events of type 1 count as ticks, and they are dropped while paused. Every return
        // inside the try leaves the method, so the progress restart below runs only when the try
        // block finishes or throws.
        if (event != null) {
            try {
                if (event.type != 1) {
                    return
                }
                if (actionStatus == statusPaused) {
                    return
                }
                if (isTimedMode) {
                    val count = countInTime
                    // Count-in seconds before the timed action starts
                    if (count > 0) {
                        // With countInTime 3, the next three ticks show 3, 2 and 1 and return
                        // without counting a second.
                        showCountdown(count)
                        countInTime--
                        return
                    }
                    // On the tick when the count-in reaches 0, it is set to -1 so this branch
                    // never runs again; the countdown text is hidden, and that same tick goes on
                    // to be counted.
                    if (count == 0) {
                        countInTime = -1
                        countdownText!!.visibility = View.GONE
                        actionTimer.showInterstitial(activity, ExitCallback(this))
                    }
                }

                secCounter++
                if (isTimedMode) {
                    // The condition means curActionTime is below the action time. With a time of
                    // 30, the ticks take curActionTime from 0 up to 30, and the next tick, seeing
                    // 30, pauses the timer and posts finish.
                    if (curActionTime <= actionSession.getCurrentAction(false).time - 1) {
                        updateProgress()
                        curActionTime = curActionTime + 1
                        // The new position is also stored on the session as lastTime.
                        actionSession.lastTime = curActionTime.toLong()

                        actionTimer.nextStep(
                            activity,
                            curActionTime,
                            canSwipe()
                        )
                    } else {
                        updateProgress()
                        pauseTimer()
                        postFinish()
                    }
                } else {
                    // Modes other than timed do not count time here; each tick's secCounter and
                    // the mode flags are passed to actionTimer, with TimerCallback for its result.
                    actionTimer.startTimedAction(
                        activity, secCounter, isCountdown, hasExtra,
                        canSwipe(), TimerCallback(this)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val layout = progressLayout2
            // Restarts the circular progress if pauseTimer or anything else stopped it.
            if (layout != null && !layout.isRunning()) {
                layout.start()
            }
        }
    }

    /**
     * Runs on the main thread through EventBus: ShowFragEvent shows the dialog, and
     * DislikeClosedEvent resets the label, but only if no dislike fragment is still present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        if (event is ShowFragEvent) {
            setDialogVisible(true)
        } else if (event is DislikeClosedEvent && childFragmentManager.findFragmentByTag("DislikeFragment") == null) {
            resetLabel()
        }
    }

    override fun onStop() {
        super.onStop()
        if (!manualNavigation) {
            showStartLabel()
        }
    }

    override fun nextAction() {
        super.nextAction()
        manualNavigation = true
        if (isAdded) {
            // Logs the event under "exe_click_next" as tag->1-based index->tip name, with a
            // trailing "}" added.
            EventLogger.logEvent(
                activity, "exe_click_next",
                FragmentTagUtil.tag(this) + "->" + (actionSession.actionIndex + 1) + "->" + actionSession.currentTip.name + "}"
            )
        }
    }

    override fun showCountdown(countdownNumber: Int) {
        super.showCountdown(countdownNumber)
        val time = countdownNumber
        // Ads are asked for only when Analytics is not disabled and the number is above 0; the
        // number is passed as text, and the flag is true only when the number is 3.
        if (!Analytics.isDisabled() && time > 0) {
            AdHelper.controller.showAd(
                requireActivity(),
                time.toString() + "",
                time == 3,
                null,
                false
            )
        }
    }

    final override fun initViews() {
        super.initViews()
        // The nullable casts give null when an id is missing, but a view of a different type
        // throws ClassCastException.
        labelView = findView(R.id.label) as TextView?
        overlayView = findView(R.id.settings_btn)
        progressLayout2 = findView(R.id.circular_progress) as BtnProgressLayout?
        progressBarView = findView(R.id.progressBar) as ProgressBar?
        skipView = findView(R.id.skip_btn)
        settingsIcon = findView(R.id.imageView2) as ImageView?
        guidelineStart = findView(R.id.guideline_horizontal_start) as Guideline?
        guidelineEnd = findView(R.id.guideline_horizontal_end) as Guideline?
        guidelineTop = findView(R.id.guideline_vertical_top) as Guideline?
        guidelineBottom = findView(R.id.guideline_vertical_bottom) as Guideline?
        backgroundView = findView(R.id.backgroundView)
        leftLabel = findView(R.id.skip) as TextView?
        rightLabel = findView(R.id.auto_play) as TextView?
        likeIcon = findView(R.id.like) as ImageView?
        dislikeIcon = findView(R.id.dislike) as ImageView?
    }

    /** Closes the workout screen. */
    open fun closeActivity() {
        activity?.finish()
    }

    /** Counts the page's ticks again: onTimerEvent drops them while the page is paused. */
    open fun startTimer() {
        actionStatus = statusActive
    }

    /**
     * Stops the circular progress along with the base timer; onTimerEvent restarts it on the next
     * counted tick.
     */
    override fun pauseTimer() {
        super.pauseTimer()
        val layout = progressLayout2
        if (layout != null && layout.isRunning()) {
            layout.stop()
        }
    }

    open fun applyConfiguration(config: Configuration) {
        // Both orientations clone the constraints from getLayoutId and apply them to rootLayout;
        // they differ in text gravity and in background color.
        transitionHelper.prepare(rootLayout)
        if (isAdded) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val layoutParams = ConstraintSet()
                layoutParams.clone(activity, getLayoutId())
                layoutParams.applyTo(rootLayout)
                timeLeftText?.gravity = Gravity.LEFT
                descText?.gravity = Gravity.LEFT
                if (backgroundView != null) {
                    backgroundView!!.setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.backgroundLight
                        )
                    )
                }
            } else {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, getLayoutId())
                constraintSet.applyTo(rootLayout)
                timeLeftText?.gravity = Gravity.CENTER
                descText?.gravity = Gravity.CENTER
                if (backgroundView != null) {
                    backgroundView!!.setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.surfaceLight
                        )
                    )
                }
            }
            // The description is rebuilt so the chevron tint and size match the new configuration
            // before the transition is committed.
            updateDescription()
            transitionHelper.commit(rootLayout)
            try {
                // An active page's playView is paused and a DelayedTask is posted on it; any
                // exception, including a null playView, is caught and printed so the rebinding
                // below still runs.
                if (actionStatus == statusActive) {
                    playView!!.pause()
                }
                playView!!.post(DelayedTask(this, 5))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bindClickListeners()
            applyFullscreenFlags()
            updateSettingsIcon()
        }
    }

    /** Restyles the page for a new orientation; a page may restyle its own views instead. */
    open fun onOrientationChanged(newConfig: Configuration) {
        applyConfiguration(newConfig)
    }

    /**
     * Final, so subclasses change rotation behavior by overriding onOrientationChanged instead.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onOrientationChanged(newConfig)
    }

    fun updateLikeIcons() {
        val previousLikeState =
            LikeAndDislikeHelper.toLikeState(actionSession.actionIndex)
        // A state of 0 leaves both icons unfilled, 1 fills like and 2 fills dislike; any other
        // value keeps the current images.
        when (previousLikeState) {
            0 -> {
                likeIcon?.setImageResource(R.drawable.ic_like_solid)
                dislikeIcon?.setImageResource(R.drawable.ic_dislike_solid)
            }

            1 -> {
                likeIcon?.setImageResource(R.drawable.ic_like_filled)
                dislikeIcon?.setImageResource(R.drawable.ic_dislike_solid)
            }

            2 -> {
                likeIcon?.setImageResource(R.drawable.ic_like_solid)
                dislikeIcon?.setImageResource(R.drawable.ic_dislike_filled)
            }
        }
    }

    /**
     * Unlike nextAction, this does not call the base implementation; it sets manualNavigation,
     * posts StatusEvent(2) on the default EventBus and logs "exe_click_prev".
     */
    final override fun previousAction() {
        manualNavigation = true
        EventBus.getDefault().post(StatusEvent(2))
        if (isAdded) {
            EventLogger.logEvent(
                activity, "exe_click_prev",
                FragmentTagUtil.tag(this) + "->" + (actionSession.actionIndex + 1) + "->" + actionSession.currentTip.name + "}"
            )
        }
    }
}
