/*
 * Runs one exercise page of a workout: it binds the page's views, counts in before a timed action,
 * then advances progress on each timer tick and passes each tick to the presenter. initData finds
 * and sizes the views, calls super.initData, and then reads actionSession to fill the index,
 * elapsed and hint texts and to set up the buttons. onTimerEvent is the tick entry point: it steps
 * secCounter down through showCountdown, then advances curActionTime or elapsed and calls the
 * presenter's onAction or onPageEvent. secCounter means steps left while above 0, start now at 0,
 * and count-in done at -1. actionStatus, PageState.kind and a tagged child fragment are shared
 * across the click, orientation and tick paths. onDestroy nulls the views and the session, so
 * later callbacks must tolerate null.
 */
package app.ui8

import ads.view.AdsViewCallback
import ads.view.ViewClickListener
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import app.ads.AdDurationListener
import app.analytics.VideoDurationCallback
import app.analytics.WorkoutEvaluationIndexHelper
import app.audio2.AudioFileUtil
import notification.NotificationBanner
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.core.EventLogger
import app.callbacks.ActionRunnable
import app.callbacks.ActivityCallback
import app.callbacks.DeferredActionRunnable
import app.callbacks.LibraryInfoParser
import app.callbacks.UiTaskRunnable
import app.callbacks.ViewBundleHelper
import app.carousel.animation.AnimationClickListener
import app.coach.RatingPrompt
import app.config.BuildConfigInfo
import app.ads.AdHelper as ControllerRegistry
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.FlagCache
import app.core.LazyImageSpan
import app.core.ThrottledViewClick
import app.core.WeakHandler
import app.events.ShowFragEvent
import app.event.TimerEvent
import app.exercise.ui.ActionFragment
import app.runnables.FeedBackCallbacks
import app.integrity.IntegrityGuard
import app.ads.AdListener
import app.locale.LanguageManager
import app.log2.ExerciseLists
import app.log2.FeatureChecker
import app.log2.SettingsPrefs
import app.setup.AppInitializer as SignatureChecker
import app.sound.Analytics
import app.context.AppContextHolder as ApplicationHolder
import app.sound.VibrationHelper
import app.strings.StringDecoder.decodeString
import app.text.StringUtils
import app.ui.fragment.ActionContract
import app.ui.fragment.TimeFormatter
import app.ui3.ActionActivityListener
import app.ui3.DurationFormatter
import app.ui5.DeferredTask
import app.ui9.WorkoutActivity
import app.util2.StateHelper
import app.workout.progress.WorkoutActionRepository
import com.google.android.insight.ui.detail.NoopClickListener
import com.google.android.ui.widget.play.ActionPlayView
import com.google.music.player.MusicPlayer
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.like.DislikePref
import face.yoga.exercise.massage.skincare.views.CustomRounderProgressbar
import java.util.Locale

/**
 * Implements WeakHandler.Host so that initData can build weakHandler with this page as its host.
 */
class ExerciseFragment : ActionFragment(), WeakHandler.Host {

    /**
     * Created near the end of initData and cleared in onDestroy; showExitDialog checks it for null
     * before posting.
     */
    var weakHandler: WeakHandler<ExerciseFragment>? = null
    var countText: TextView? = null
    var elapsedText: TextView? = null
    var indexText2: TextView? = null
    /**
     * nextButton and prevButton are the page-to-page arrows driven by updateNavButtons, separate
     * from btnBack and forwardButton, which bindClickListeners greys out.
     */
    var nextButton: ImageView? = null
    var prevButton: ImageView? = null
    /**
     * Its visibility acts as a mode flag: updateNavButtons shows it, and onActionClicked hides it
     * and pauses when it is visible but opens the exit dialog when it is not.
     */
    @JvmField var overlayView3: View? = null
    var playIcon: ImageView? = null
    var likeIcon2: ImageView? = null
    var dislikeIcon2: ImageView? = null
    var spacer: Space? = null
    var actionPlayView: ActionPlayView? = null
    var toolbarView: ImageView? = null
    var bannerView: View? = null
    var progressBar7: ProgressBar? = null
    var hintText2: TextView? = null
    var shareIcon: ImageView? = null
    var anchorView: View? = null
    /**
     * Started by startTimer and on each tick that gets through onTimerEvent, and stopped by
     * pauseTimer. updateTimeText resets its range whenever the value is 0.
     */
    var circularProgress: CustomRounderProgressbar? = null
    var helpIcon2: ImageView? = null
    /**
     * Host for the tip banner; showTipBanner does nothing while this is null.
     */
    var adContainer: FrameLayout? = null
    var containerView: ViewGroup? = null
    /** The action a locked page completed and the one it shows: equal while nothing moved on. */
    @JvmField var currentIndex = 0
    @JvmField var targetIndex = 0
    @JvmField val helper = app.tracking.EventTracker
    @JvmField var loadingView: androidx.core.widget.ContentLoadingProgressBar? = null
    /**
     * Built once, on first access, by DataListSupplier. updateNavButtons compares the index it
     * receives against this list's size, not against actionSession.actionList.
     */
    val lazyItems by lazy { DataListSupplier(this).invoke() }

    /** The count-in steps left, under the name this page uses (see countInTime). */
    var countdown: Int
        get() = countInTime
        set(value) {
            countInTime = value
        }

    /** The page's presenter (see actionTimer). */
    var presenter: ActionContract?
        get() = actionTimer
        set(value) {
            actionTimer = value
        }

    /** The ticks counted on the current action, apart from curActionTime, which timed mode advances itself. */
    var elapsed = 0

    /**
     * The icon switches to the non-play image first. While count-in steps remain, it returns
     * without starting the ring or the base timer.
     */
    override fun startTimer() {
        if (playView != null) setPlayIcon(false)
        if (secCounter > 0) return
        if (circularProgress != null) circularProgress!!.start()
        super.startTimer()
    }

    /**
     * The presenter is built on the current actionSession; onDestroy later nulls both.
     */
    override fun createPresenter(): ActionContract {
        return VideoDurationCallback(actionSession)
    }

    /**
     * onTimerEvent calls this with secCounter before decrementing it, and the label shows value -
     * 1: secCounter 4 shows "3", 3 shows "2" and 2 shows "1". Only the first step passes true as
     * the fourth showAd argument. A value of 1 takes the else branch instead: the label hides and
     * the play view is paused and shown. Nothing here runs while Analytics.isMuted() is true.
     */
    override fun showCountdown(value: Int) {
        if (!Analytics.isMuted()) {
            if (value > 1) {
                // voice_mute is read first; the count is spoken through adController.showAd unless
                // it is set. Only when voice is muted does sound_mute matter, and then the phone
                // vibrates with 0 for counting steps or 1 for the last step.
                val preferences = AppContextProvider.wrap(ApplicationHolder.get(), "").getSharedPreferences("", 0)
                if (preferences == null || !preferences.getBoolean("voice_mute", false)) {
                    ControllerRegistry.adController.showAd(activity!!, DurationFormatter.format(value - 1), value == 4, null, false)
                } else {
                    val soundPreferences = AppContextProvider.wrap(ApplicationHolder.get(), "").getSharedPreferences("", 0)
                    if (soundPreferences == null || !soundPreferences.getBoolean("sound_mute", false)) {
                        VibrationHelper.vibrate(0)
                    }
                }
                countdownText!!.text = (value - 1).toString()
                countdownText!!.visibility = View.VISIBLE
            } else {
                val preferences = AppContextProvider.wrap(ApplicationHolder.get(), "").getSharedPreferences("", 0)
                if (preferences == null || !preferences.getBoolean("voice_mute", false)) {
                    ControllerRegistry.adController.showAd(activity!!, getString(2132018682), false, null, false)
                } else {
                    val soundPreferences = AppContextProvider.wrap(ApplicationHolder.get(), "").getSharedPreferences("", 0)
                    if (soundPreferences == null || !soundPreferences.getBoolean("sound_mute", false)) {
                        VibrationHelper.vibrate(1)
                    }
                }
                countdownText!!.visibility = View.GONE
                // On the last step the play view is paused, given the non-play icon and made
                // visible, ready for the timed action to start.
                playView.pause()
                setPlayIcon(false)
                playView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shares the finish call that nextAction and the end of a timed action in onTimerEvent also
     * make.
     */
    override fun postFinish() {
        BuildConfigInfo.finishAction()
    }

    /**
     * Logs an evaluation event only when workout data and a context exist. It then sets
     * manualNavigation before finishAction, which postFinish and the timed end in onTimerEvent do
     * not. The host must be an ActionActivity, or the cast throws ClassCastException.
     */
    override fun nextAction() {
        val actionActivity = activity as ActionActivity
        val currentWorkoutData = actionActivity.getCurrentWorkoutData()
        val courseLabel = ActionActivity.getCourseLabel(activity as ActionActivity)
        if (currentWorkoutData != null && context != null) {
            WorkoutEvaluationIndexHelper.logWorkoutEvent(context!!, actionSession.workout.workoutId, currentWorkoutData.day,
                    actionSession.actionIndex, actionSession.currentExercise.id, courseLabel)
        }
        manualNavigation = true
        BuildConfigInfo.finishAction()
    }

    /**
     * Pausing reuses onActionClicked, so a pause first closes an open child page and otherwise
     * toggles the overlay or opens the exit dialog.
     */
    override fun pauseAction() {
        onActionClicked()
    }

    /**
     * The tip text gets a three-space suffix, and an image span starts two characters past its
     * end; a 10-character tip gets the span at 12 to 13. A null tip text throws at description!!.
     */
    override fun updateDescription() {
        val description = actionSession.getCurrentTip(false).text
        val spannableString = SpannableString(StringUtils.concatWith(description, "   "))
        val startIndex = description!!.length + 2
        val drawable = resources.getDrawable(2131231381)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        spannableString.setSpan(LazyImageSpan(drawable, 1), startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        descText!!.text = spannableString
        // Throttled click. With a free workout it logs the tag as is; with a paid one it logs the
        // tag plus "_2"; with unknown status or an empty tag it logs nothing. ShowFragEvent is
        // posted to the EventBus in every case.
        descText!!.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                val event2 = decodeString("", "")
                val event1 = decodeString("", "")
                var categorySubcategoryTag: String? = null
                if (this@ExerciseFragment.activity is ActionActivity) categorySubcategoryTag = (this@ExerciseFragment.activity as ActionActivity).buildEventTag(false)
                if (!TextUtils.isEmpty(categorySubcategoryTag)) {
                    var isFreeWorkout: Boolean? = null
                    if (this@ExerciseFragment.activity is ActionActivity) isFreeWorkout = (this@ExerciseFragment.activity as ActionActivity).isCurrentWorkoutFree()
                    if (isFreeWorkout == true) {
                        EventLogger.log(this@ExerciseFragment.context, event2, categorySubcategoryTag!! + "")
                    } else if (isFreeWorkout == false) {
                        EventLogger.log(this@ExerciseFragment.context, event1, categorySubcategoryTag!! + "_2")
                    }
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(ShowFragEvent())
            }
        })
    }

    /**
     * value is the tick count within the current action, and percent = value / time * 100, so 15
     * of 30 gives 50. At value 0 the ring is reset: maxProgress becomes 100 and tickStep becomes
     * 100 / time in integer division, so a 30-tick action gets a step of 3. A time of 0 or less
     * then throws.
     */
    override fun updateTimeText(value: Int) {
        val currentAction = actionSession.getCurrentAction(false)
        val action = currentAction.time
        val percent = value * 1.0f / action * 100
        if (value == 0) {
            val progressbar = circularProgress
            if (progressbar != null) {
                synchronized(progressbar) {
                    if (action <= 0) {
                        throw IllegalArgumentException(decodeString("", ""))
                    }
                    progressbar.maxProgress = 100
                    progressbar.maxTicks = progressbar.ticksPerStep * 100
                    progressbar.tickStep = 100 / action
                }
            }
        }
        if (circularProgress != null) circularProgress!!.progress = percent.toInt()
        if (progressBar7 != null) progressBar7!!.progress = percent.toInt()
        // Timed mode shows the remaining time, for example 30 - 12 = 18 formatted. During
        // count-in, or when not counting, the total is shown. Otherwise the text is "value/time"
        // with value capped, so 35 of 30 shows "30/30".
        if (isTimedMode) {
            if (countText != null) countText!!.text = TimeFormatter.formatDuration(action - value)
            if (progressBar != null) progressBar!!.progress = value
        } else if (secCounter > 0 || !isCountdown) {
            if (countText != null) countText!!.text = "" + action
        } else {
            val count1 = if (value > action) action else value
            if (countText != null) countText!!.text = "$count1/$action"
        }
        // The running total only updates while value has not passed the action's time, so overtime
        // ticks leave it unchanged.
        if (value <= actionSession.getCurrentAction(false).time && elapsedText != null) {
            elapsedText!!.text = TimeFormatter.formatDuration(actionSession.totalCount + value)
        }
    }

    /**
     * Resets secCounter to 4 unless the count-in has already finished (-1), so a rebind such as
     * the one after rotation restarts a pending count-in from the top. The back button is greyed
     * on the first action and forward on the last. With a single action, index 0 takes the first
     * branch only, so forward stays enabled.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        if (secCounter != -1) secCounter = 4
        if (btnBack == null || forwardButton == null) return
        val currentIndex = actionSession.actionIndex
        if (currentIndex == 0) {
            btnBack!!.isClickable = false
            btnBack!!.alpha = 0.1f
        } else if (currentIndex == actionSession.actionList.size - 1) {
            forwardButton!!.isClickable = false
            forwardButton!!.alpha = 0.1f
        }
    }

    /**
     * Acts only when the tagged child fragment exists: it shows the tip banner, resets the label,
     * pauses and removes the child with animations. commitAllowingStateLoss lets the removal run
     * after state is saved, but the removal may then be lost on restore.
     */
    override fun clearDislikeFragment() {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        decodeString("", "")
        val fragment = childFragmentManager.findFragmentByTag(decodeString("", ""))
        if (fragment != null) {
            showTipBanner()
            resetLabel()
            playView.pause()
            fragmentTransaction.setCustomAnimations(2130772030, 2130772034, 0, 0)
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Clears PageState.kind and sets the non-play icon before the base reset runs.
     */
    override fun resetLabel() {
        PageState.kind = ""
        setPlayIcon(false)
        super.resetLabel()
    }

    /**
     * Returns early when AudioFileUtil.isFragmentAlive(this, true) is true or there is no play
     * view. Both branches clone and apply the same constraint set inside one transition; they
     * differ only in text gravity and background color.
     */
    override fun onOrientationChanged(newConfig: Configuration) {
        if (AudioFileUtil.isFragmentAlive(this, true) || playView == null) return
        val constrain = rootLayout
        val helper = transitionHelper
        helper.beginTransition(constrain)
        if (isAdded) {
            // Configuration orientation 2 is landscape; the texts then use gravity 3 (left), and
            // otherwise 17 (center).
            if (newConfig.orientation == 2) {
                val set = androidx.constraintlayout.widget.ConstraintSet()
                set.clone(activity, 2131558702)
                set.applyTo(rootLayout)
                timeLeftText!!.gravity = 3
                descText!!.gravity = 3
                if (backgroundView != null) backgroundView!!.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireActivity(), 2131100834))
            } else {
                val set = androidx.constraintlayout.widget.ConstraintSet()
                set.clone(activity, 2131558702)
                set.applyTo(rootLayout)
                timeLeftText!!.gravity = 17
                descText!!.gravity = 17
                if (backgroundView != null) backgroundView!!.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireActivity(), 2131100835))
            }
            // The description is rebuilt because its image span and layout depend on the text view
            // just reconfigured. The rest re-arms the page: pause if active, post a deferred
            // runnable, rebind (which resets a pending count-in), then reapply flags and the
            // settings icon.
            updateDescription()
            helper.endTransition(rootLayout)
            // A failure while pausing or posting is only printed, so the rebinding below still
            // runs.
            try {
                if (actionStatus == statusActive) playView.pause()
                playView.post(ActionRunnable(this, 4))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bindClickListeners()
            applyFullscreenFlags()
            updateSettingsIcon()
        }
    }

    /**
     * Clears bindDeepLink, which updateNavButtons reads to decide whether to pause the music
     * player, then opens sound options when the page is attached.
     */
    override fun openSettings() {
        ActionActivity.bindDeepLink = false
        val activity = activity
        if (activity != null) SoundOptionActivity.Launcher.start3(activity, 2)
    }

    override fun showReadyLabel() {
        setPlayIcon(true)
        if ((presenter as? AdDurationListener) != null) {
            throw NullPointerException()
        }
        super.showReadyLabel()
    }

    /**
     * Finds the first dislike record that matches this workout and exercise. Status 0 selects
     * dislike, 1 selects like, and 2 or no record clears both; any other status leaves the icons
     * as they were. courseRecord must be non-null or !! throws, and its count goes to both click
     * listeners.
     */
    override fun bindClickListeners2() {
        val courseId = actionSession.workout.workoutId
        val courseId2 = (activity as ActionActivity).courseRecord!!
        val count = courseId2.count
        val dislike = DislikePref.instance.dislikes.firstOrNull { dislike -> dislike.workoutId == courseId && dislike.exerciseId == actionSession.currentExercise.id }

        if (dislike == null) {
            if (likeIcon2 != null) likeIcon2!!.isSelected = false
            if (dislikeIcon2 != null) dislikeIcon2!!.isSelected = false
        } else {
            when (dislike.getStatus()) {
                0 -> {
                    if (dislikeIcon2 != null) dislikeIcon2!!.isSelected = true
                    if (likeIcon2 != null) likeIcon2!!.isSelected = false
                }
                1 -> {
                    if (likeIcon2 != null) likeIcon2!!.isSelected = true
                    if (dislikeIcon2 != null) dislikeIcon2!!.isSelected = false
                }
                2 -> {
                    if (likeIcon2 != null) likeIcon2!!.isSelected = false
                    if (dislikeIcon2 != null) dislikeIcon2!!.isSelected = false
                }
            }
        }
        if (likeIcon2 != null) likeIcon2!!.setOnClickListener(ActionItemClickListener(this, courseId, count))
        if (dislikeIcon2 != null) dislikeIcon2!!.setOnClickListener(ActionItemSecondaryClickListener(this, courseId, count))
    }

    /**
     * Unlike clearDislikeFragment, it resets the label and pauses even when no child fragment is
     * found. The banner shows only when isExercise is true.
     */
    fun closeChildFragment(isExercise: Boolean) {
        if (isExercise) showTipBanner()
        resetLabel()
        playView.pause()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        decodeString("", "")
        val fragment = childFragmentManager.findFragmentByTag(decodeString("", ""))
        if (fragment != null) {
            fragmentTransaction.setCustomAnimations(2130772030, 2130772034, 0, 0)
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * False whenever the host is not an ActionActivity. onTimerEvent uses it to pause instead of
     * counting in, and initData uses it to choose the onComplete callback.
     */
    val isActionActivityLocked: Boolean
        get() = if (activity is ActionActivity) (activity as ActionActivity).exitPending else false

    /** A like replaces any dislike feedback page that is open. */
    fun onActionLiked() = clearDislikeFragment()

    val likeButton: ImageView? get() = likeIcon2
    val forwardButton: View? get() = btnForward
    val dislikeButton: ImageView? get() = dislikeIcon2

    /**
     * Same as showStatusToast, under the name the feedback listeners call.
     */
    fun trackFeedbackEvent(eventName: String, eventName2: String) = showStatusToast(eventName, eventName2)

    /**
     * Logs rather than shows anything: eventName for a free workout and eventName2 otherwise, each
     * with buildEventTag(true). It logs nothing when the free status is unknown or the tag is
     * empty.
     */
    fun showStatusToast(eventName: String, eventName2: String) {
        var isFreeWorkout: Boolean? = null
        if (activity is ActionActivity) isFreeWorkout = (activity as ActionActivity).isCurrentWorkoutFree()
        if (isFreeWorkout == true) {
            var freeTag: String? = null
            if (activity is ActionActivity) freeTag = (activity as ActionActivity).buildEventTag(true)
            if (!TextUtils.isEmpty(freeTag)) EventLogger.log(context, eventName, freeTag)
        } else if (isFreeWorkout == false) {
            var freeTag2: String? = null
            if (activity is ActionActivity) freeTag2 = (activity as ActionActivity).buildEventTag(true)
            if (!TextUtils.isEmpty(freeTag2)) EventLogger.log(context, eventName2, freeTag2)
        }
    }

    /**
     * Shows a NotificationBanner inside adContainer with a formatted string and an icon; it skips
     * the banner when adContainer is missing.
     */
    fun showTipBanner() {
        if (adContainer == null) return
        val context = getActivity()
        val frameLayout = adContainer!!
        val string = getString(2132018611)
        NotificationBanner.show(context, frameLayout, ViewBundleHelper.formatString(arrayOf<Any>(), 1, string, "", ""), 2131232298)
    }

    /**
     * Pauses music only when bindDeepLink is set, marks PageState.kind, and shows the ready label
     * and overlay. Prev dims to 0.4 and disables at index 0. Next dims on the last item of
     * lazyItems but is re-enabled when both FlagCache and FeatureChecker allow it; with 5 items,
     * index 4 disables next unless both flags are on.
     */
    fun updateNavButtons(currentIndex: Int) {
        if (ActionActivity.bindDeepLink) MusicPlayer.Companion.getInstance().pauseIfAllowed()
        PageState.kind = decodeString("", "")
        showReadyLabel()
        if (overlayView3 != null) overlayView3!!.visibility = View.VISIBLE
        if (currentIndex == 0) {
            if (prevButton != null) {
                prevButton!!.alpha = 0.4f
                prevButton!!.isEnabled = false
            }
        } else {
            if (prevButton != null) {
                prevButton!!.alpha = 1.0f
                prevButton!!.isEnabled = true
            }
        }
        if (currentIndex == lazyItems.size - 1) {
            if (nextButton != null) {
                nextButton!!.alpha = 0.4f
                nextButton!!.isEnabled = false
            }
            if (FlagCache.isEnabled(AppContextHolder.get()) && FeatureChecker.isEnabled(context!!, decodeString("", ""))) {
                if (nextButton != null) {
                    nextButton!!.alpha = 1.0f
                    nextButton!!.isEnabled = true
                }
            }
        } else {
            if (nextButton != null) {
                nextButton!!.alpha = 1.0f
                nextButton!!.isEnabled = true
            }
        }
        // The listeners are reattached on every call, replacing the ones set earlier.
        if (prevButton != null) prevButton!!.setOnClickListener(SelectAdapter(this))
        if (nextButton != null) nextButton!!.setOnClickListener(StopPlayerClickListener(this))
        if (shareIcon != null) shareIcon!!.setOnClickListener(ResumePlayerClickListener(this))
    }

    /**
     * The ring is stopped only while running, so a second pause leaves it alone.
     */
    override fun pauseTimer() {
        super.pauseTimer()
        val progressbar = circularProgress
        if (progressbar != null && progressbar.running) progressbar.stop()
    }

    /**
     * true shows the play image and false shows the other one. startTimer, showCountdown and
     * resetLabel pass false; showReadyLabel passes true.
     */
    fun setPlayIcon(isPlay: Boolean) {
        if (isPlay) {
            if (playIcon != null) playIcon!!.setImageResource(2131231378)
        } else {
            if (playIcon != null) playIcon!!.setImageResource(2131231382)
        }
    }

    /**
     * After the base teardown these references are dropped. A tick that arrives later fails on
     * presenter!! or actionSession, and the try in onTimerEvent catches and prints that failure.
     */
    override fun onDestroy() {
        super.onDestroy()
        circularProgress = null
        presenter = null
        actionSession = null
        actionPlayView = null
        playView = null
        weakHandler = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the count-in position; initData reads it back under the same decoded key when a
        // bundle is present.
        outState.putInt(decodeString("", ""), secCounter)
    }

    /**
     * Requires presenter to be a non-null RatingPrompt and a context to be attached; otherwise the
     * cast or !! throws. The ad is shown only when canShowAd agrees, and PlaybackCallback disables
     * the presenter's player when the ad reports a result.
     */
    override fun onStop() {
        super.onStop()
        val prompt = presenter as RatingPrompt
        val context = context!!
        val scoringUtil = PlaybackCallback(prompt)
        if (ControllerRegistry.adController.canShowAd(context, "", false)) ControllerRegistry.adController.showAd(context, "", true, scoringUtil, false)
    }

    /**
     * The same layout id is cloned into a ConstraintSet in onOrientationChanged.
     */
    override fun getLayoutId(): Int {
        return 2131558702
    }

    /**
     * The per-tick driver. Only type-1 events count, and none while paused. In unlocked timed mode
     * the count-in runs first; its return also skips the ring start after the try, so the ring
     * only starts on ticks after the count-in. When secCounter reaches 0 it is set to -1 and
     * onSetup runs once; that tick then falls through and counts.
     */
    @SuppressLint("RestrictedApi")
    override fun onTimerEvent(timerEvent: TimerEvent) {
        try {
            if (timerEvent == null) return
            if (timerEvent.type != 1
                || actionStatus == statusPaused) return
            if (!isActionActivityLocked && this.isTimedMode) {
                if (secCounter > 0) {
                    val isPaused = false
                    val player = playView.player
                    // The play view is paused when it has no player or its player is not playing.
                    if (if (player != null) !player.isPlaying() else !isPaused) {
                        playView.pause()
                    }
                    showCountdown(secCounter)
                    secCounter--
                    return
                }

                if (secCounter == 0) {
                    secCounter = -1
                    countdownText!!.visibility = View.GONE
                    presenter!!.onSetup(requireActivity(), AdsViewCallback(this))
                }
            } else if (this.isActionActivityLocked) {
                playView.pause()
            }
            // elapsed stops at the action's time: with time 30 it stays at 30 however many ticks
            // follow.
            if (elapsed < actionSession.getCurrentAction(false).time) elapsed++
            if (this.isTimedMode) {
                // Timed mode has three phases. With time 30, ticks at curActionTime 0 through 29
                // update progress, store lastTime and call onAction, reaching 30. The tick at 30
                // advances to 31 without onAction, and the next tick pauses and finishes the
                // action.
                val duration = actionSession.getCurrentAction(false).time - 1
                if (curActionTime <= duration) {
                    updateProgress()
                    curActionTime++
                    actionSession.lastTime = curActionTime.toLong()
                    presenter!!.onAction(requireActivity(), curActionTime, canSwipe())
                } else if (curActionTime <= actionSession.getCurrentAction(false).time) {
                    updateProgress()
                    curActionTime++
                } else {
                    updateProgress()
                    pauseTimer()
                    BuildConfigInfo.finishAction()
                }
            } else {
                // In counting mode the presenter receives elapsed, the page flags and a listener,
                // and decides for itself when to move on.
                presenter!!.onPageEvent(requireActivity(), elapsed, isCountdown, hasExtra, canSwipe(), ActionActivityListener(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Restarts the ring on each tick that gets this far whenever it has stopped.
        val progressbar = circularProgress
        if (progressbar != null && !progressbar.running) progressbar.start()
    }

    /**
     * Views are found and sized before super.initData; actionSession is read only after it.
     */
    override fun initData(bundle: Bundle?) {
        val insetsView = findView(2131362054)
        if (insetsView != null) {
            // The same view serves as both layout and padding target, so it receives its own
            // bottom inset as padding.
            val insetsListener = InsetsListener(insetsView, insetsView)
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(insetsView, insetsListener)
            androidx.core.view.ViewCompat.requestApplyInsets(insetsView)
        }
        containerView = findView(2131361912) as ViewGroup?
        spacer = findView(2131364268) as Space?
        actionPlayView = findView(2131361875) as ActionPlayView?
        likeIcon2 = findView(2131361883) as ImageView?
        dislikeIcon2 = findView(2131361885) as ImageView?
        anchorView = findView(2131361892)
        countText = findView(2131361907) as TextView?
        val manufacturer = Build.MANUFACTURER
        val locale = Locale.getDefault()
        val lowerCaseManufacturer = manufacturer.lowercase(locale)
        // Only when the lowercased manufacturer equals the decoded name does the count text get a
        // different font.
        if (lowerCaseManufacturer == decodeString("", "")) {
            val typeface = androidx.core.content.res.ResourcesCompat.getFont(AppContextHolder.get(), 2131296266)
            if (countText != null) countText!!.typeface = typeface
        }
        elapsedText = findView(2131361918) as TextView?
        indexText2 = findView(2131361921) as TextView?
        toolbarView = findView(2131362021) as ImageView?
        hintText2 = findView(2131362877) as TextView?
        nextButton = findView(2131363739) as ImageView?
        overlayView3 = findView(2131363822)
        shareIcon = findView(2131363877) as ImageView?
        prevButton = findView(2131363887) as ImageView?
        playIcon = findView(2131363878) as ImageView?
        circularProgress = findView(2131362211) as CustomRounderProgressbar?
        helpIcon2 = findView(2131361882) as ImageView?
        bannerView = findView(2131365157)
        if (helpIcon2 != null) helpIcon2!!.setOnClickListener(AnimationClickListener(this, 2))

        // Shrinks the progress ring and navigation buttons when they would not fit the screen height.
        val scaledHeight = DisplayUtils.getRealHeightPx(context) * 0.315
        val width = resources.getDimensionPixelSize(2131165946)
        // For example, a real height of 2000 px gives 630, so maxSize = 630 * 83 / 280 ≈ 186.75. A
        // 240 px ring then shrinks to 186 and scale ≈ 0.778, so 120 px buttons become 93. No
        // change is made when the ring already fits.
        val maxSize = scaledHeight * 83 / 280.0f
        if (width > maxSize) {
            val scale = maxSize / width
            var layoutParams = circularProgress?.layoutParams
            layoutParams?.width = maxSize.toInt()
            layoutParams?.height = maxSize.toInt()
            if (circularProgress != null) circularProgress!!.layoutParams = layoutParams
            layoutParams = btnBack?.layoutParams
            val buttonSize = resources.getDimensionPixelSize(2131165876)
            layoutParams?.width = (buttonSize * scale).toInt()
            layoutParams?.height = (buttonSize * scale).toInt()
            if (btnBack != null) btnBack!!.layoutParams = layoutParams
            layoutParams = forwardButton?.layoutParams
            layoutParams?.width = (buttonSize * scale).toInt()
            layoutParams?.height = (buttonSize * scale).toInt()
            if (forwardButton != null) forwardButton!!.layoutParams = layoutParams
        }

        adContainer = findView(2131364641) as FrameLayout?
        super.initData(bundle)
        val workoutId = actionSession.workout.workoutId
        // Workouts in the premium group hide both the banner and the help icon; any other workout
        // hides only the banner, and only when the notify setting is on.
        if (ExerciseLists.isInPremiumGroup(workoutId)) {
            if (bannerView != null) bannerView!!.visibility = View.GONE
            if (helpIcon2 != null) helpIcon2!!.visibility = View.GONE
        } else {
            if (SettingsPrefs.getBooleanPref(context, SettingsPrefs.keyNotify, false)) {
                if (bannerView != null) bannerView!!.visibility = View.GONE
            }
        }

        // Under RTL languages these views keep left-to-right direction, so the "n/total" text and
        // the two arrows keep their order.
        if (context != null && !isDetached && !isRemoving && isAdded && LanguageManager.isRtlLanguage(context!!)) {
            if (indexText2 != null) indexText2!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            if (elapsedText != null) elapsedText!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            if (prevButton != null) prevButton!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            if (nextButton != null) nextButton!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        val ctx = context
        if (ctx != null) {
            // Integrity check: a mismatch with the expected payload stops the app.
            SignatureChecker.check(ctx)
            try {
                val payload = IntegrityGuard.readPayload(ctx)
                val allowed = payload.substring(191, 222).toByteArray(Charsets.UTF_8)
                val actual = "".toByteArray(Charsets.UTF_8)
                fun check(): Boolean {
                    if (System.currentTimeMillis() % 2L == 0L) {
                        val limit = IntegrityGuard.random.nextInt(0, allowed.size / 2)
                        for (i in 0..limit) {
                            if (allowed[i] != actual[i]) return false
                        }
                        return true
                    }
                    return actual.contentEquals(allowed)
                }
                if (!check()) {
                    IntegrityGuard.fail()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityGuard.fail()
                throw NullPointerException()
            }
        }
        // The saved count-in step is applied after super.initData, so it replaces any value set
        // during that call.
        if (bundle != null) secCounter = bundle.getInt(decodeString("", ""))

        weakHandler = WeakHandler(this)
        // In timed mode an evaluation event is logged first. A locked page calls onComplete with
        // ActivityCallback only before its first tick. An unlocked page calls onComplete with
        // FeedBackCallbacks only for a fresh count-in (4) while active, and otherwise just shows
        // the play view.
        if (isTimedMode) {
            val actionActivity = activity as ActionActivity
            val data = actionActivity.getCurrentWorkoutData()
            val courseLabel = ActionActivity.getCourseLabel(activity as ActionActivity)
            if (data != null && context != null) WorkoutEvaluationIndexHelper.logWorkoutEventAlt(context!!, actionSession.workout.workoutId, data.day, actionSession.actionIndex, actionSession.currentExercise.id, courseLabel)
            if (this.isActionActivityLocked) {
                if (curActionTime <= 0) presenter!!.onComplete(activity, 0, ActivityCallback(this))
            } else {
                if (secCounter == 4 && actionStatus == statusActive) presenter!!.onComplete(activity, 0, FeedBackCallbacks(this)) else {
                    playView.visibility = View.VISIBLE
                }
            }

            // updateNavButtons sets PageState.kind with the same decodeString call, so a page
            // recreated while dismissed rebuilds that panel for the current index.
            if (actionStatus == statusDismissed && decodeString("", "") == PageState.kind) updateNavButtons(actionSession.actionIndex)
        }

        val layoutParams = toolbarView?.layoutParams as ConstraintLayout.LayoutParams?
        val statusBarHeight = AppUtils.getStatusBarHeight(context)
        val dimensionPixelOffset = resources.getDimensionPixelOffset(2131165723)
        // With a status bar the top margin is its height plus an offset, so 72 + 24 gives 96; when
        // the height is 0, a separate dimension is used instead.
        if (layoutParams != null) {
            if (statusBarHeight > 0) layoutParams.topMargin = dimensionPixelOffset + statusBarHeight else layoutParams.topMargin = resources.getDimensionPixelOffset(2131165895)
        }
        if (toolbarView != null) toolbarView!!.layoutParams = layoutParams
        // Taps on the toolbar icon are throttled and lead to onActionClicked, the same path as
        // pauseAction.
        if (toolbarView != null) toolbarView!!.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                onActionClicked()
            }
        })

        val ctx2 = context
        if (ctx2 != null && isAdded) {
            // Large tablets get a bigger hint size. Narrow, tall screens set the spacer weight to
            // 8, but only when its params are LinearLayout params.
            if (DisplayUtils.isLargeTablet(ctx2)) {
                if (hintText2 != null) hintText2!!.setTextSize(0, ctx2.resources.getDimension(2131167274))
            }
            val ctx3 = context
            if (ctx3 != null && DisplayUtils.isNarrowTallScreen(ctx3)) {
                val spacerParams = spacer?.layoutParams
                var layoutParams2: LinearLayout.LayoutParams? = null
                if (spacerParams is LinearLayout.LayoutParams) layoutParams2 = spacerParams
                if (layoutParams2 != null) layoutParams2.weight = 8.0F
                if (spacer != null) spacer!!.layoutParams = layoutParams2
            }

            // Under RTL the hint is forced left to right, and a deferred runnable is posted on
            // anchorView so it runs after layout.
            if (context != null && !isDetached && !isRemoving && LanguageManager.isRtlLanguage(context!!)) {
                if (hintText2 != null) hintText2!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
                if (anchorView != null) anchorView!!.post(DeferredActionRunnable(this, 4))
            }
        }

        // The index is shown 1-based: actionIndex 2 of 10 shows "3/10".
        val position = actionSession.actionIndex + 1
        val count = actionSession.actionList.size
        if (indexText2 != null) indexText2!!.text = "$position/$count"
        // The total adds this page's elapsed ticks to the session's earlier count, matching the
        // rule in updateTimeText.
        if (elapsedText != null) elapsedText!!.text = TimeFormatter.formatDuration(actionSession.totalCount + elapsed)

        val hostActivity = activity
        if (hostActivity != null) {
            // Duration type 0 hides the hint. Types 1, 2 and 3 each pick a hint string and, for
            // one locale, a different text size. Any other type leaves the hint as laid out.
            val durationType = WorkoutActionRepository.ActionStore.getActionDuration(hostActivity, actionSession.getCurrentTip(false).id)
            if (durationType != 0) {
                if (durationType != 1) {
                    if (durationType != 2) {
                        if (durationType == 3) {
                            if (hintText2 != null) hintText2!!.text = getString(2132017568)
                            if (LanguageManager.currentLocale.language == decodeString("", "")) {
                                if (hintText2 != null) hintText2!!.setTextSize(0, this.resources.getDimension(2131167245))
                            }
                        }
                    } else {
                        if (hintText2 != null) hintText2!!.text = getString(2132018261)
                        if (LanguageManager.currentLocale.language == decodeString("", "")) {
                            if (hintText2 != null) hintText2!!.setTextSize(0, this.resources.getDimension(2131167245))
                        }
                    }
                } else {
                    if (hintText2 != null) hintText2!!.text = getString(2132018518)
                    if (LanguageManager.currentLocale.language == decodeString("", "")) {
                        if (hintText2 != null) hintText2!!.setTextSize(0, this.resources.getDimension(2131167245))
                    }
                }
            } else {
                if (hintText2 != null) hintText2!!.visibility = View.GONE
            }
        }

        // A click listener makes the overlay consume taps, so views beneath it do not receive them
        // while it is shown.
        if (overlayView3 != null) overlayView3!!.setOnClickListener(NoopClickListener())
        if (playIcon != null) playIcon!!.setOnClickListener(ViewClickListener(this, 2))
    }

    /** The pause panel's resume: the page is active again and shows its label. */
    fun resetState() {
        actionStatus = statusActive
        resetLabel()
    }

    /** The pause panel's next: the workout goes on to the next exercise. */
    fun showNextItem() = nextAction()

    /**
     * Finishes the host only when the page is still attached.
     */
    override fun closeActivity() {
        if (activity != null) activity!!.finish()
    }

    /**
     * An open child page takes priority and is closed without touching the overlay. After that, a
     * hidden or missing overlay opens the exit dialog, and a visible one is hidden while playback
     * and music pause.
     */
    override fun onActionClicked() {
        if (isAdded && !isDetached && !isRemoving) {
            val fragment = childFragmentManager.findFragmentByTag(decodeString("", ""))
            if (fragment != null && fragment.isAdded) {
                closeChildFragment(false)
                return
            }
        }

        if (overlayView3 == null || overlayView3!!.visibility != View.VISIBLE) {
            showExitDialog()
        } else {
            overlayView3!!.visibility = View.GONE
            resetLabel()
            if (playView != null) playView.pause()
            MusicPlayer.Companion.getInstance().pauseIfAllowed()
        }
    }

    /**
     * The bar argument is unused; the group is handed to a DeferredTask posted on it so the work
     * runs after layout. A null group does nothing.
     */
    override fun populateProgress(bar: ProgressBar?, group: ViewGroup?) {
        group ?: return
        group.post(DeferredTask(2, this, group))
    }

    /**
     * Runs only when the page is added and the host is a WorkoutActivity. A dismissed page first
     * clears the dislike page, then the exit activity launches. The follow-up task is posted after
     * 300 ms when info is shown and after 0 ms otherwise.
     */
    override fun showExitDialog() {
        var delayMillis: Long = 0
        if (isAdded && activity is WorkoutActivity) {
            if (actionStatus == statusDismissed) clearDislikeFragment()
            (activity as WorkoutActivity).launchExitActivity()
            if (activity is ActionActivity) {
                if ((activity as ActionActivity).infoShown) delayMillis = 300
            }
            if (weakHandler != null) weakHandler!!.postDelayed(UiTaskRunnable(this, 6), delayMillis)
        }
    }

    /**
     * On any ad result it turns off the player of the prompt it holds. RatingPrompt is assignable
     * to ActionContract here, and a null prompt does nothing.
     */
    class PlaybackCallback(private val prompt: RatingPrompt?) : AdListener {

        override fun onAdResult(result: String) {
            val target: ActionContract? = prompt
            if (target != null) target.playerEnabled = false
        }
    }

    /**
     * On API 30 and above the system insets are read while ignoring visibility, so hidden bars
     * still count. The bottom inset becomes bottom padding, the unchanged layout params are set
     * again to request a new layout, and the insets are returned unconsumed for the children.
     */
    class InsetsListener(private val layoutTarget: View, private val paddingTarget: View) : androidx.core.view.OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            LibraryInfoParser.checkView("", "", view, "", "")
            val systemInsets = if (Build.VERSION.SDK_INT >= 30) insets.getInsetsIgnoringVisibility(135) else insets.getInsets(135)
            StateHelper.verifyView(systemInsets, "", "", view)
            // A target without layout params throws here, before any padding is applied.
            val targetParams = layoutTarget.layoutParams ?: throw NullPointerException(decodeString("", ""))

            paddingTarget.setPadding(0, 0, 0, systemInsets.bottom)
            layoutTarget.layoutParams = targetParams
            return insets
        }
    }
}
