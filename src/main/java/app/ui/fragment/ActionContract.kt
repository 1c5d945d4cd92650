package app.ui.fragment

import analytics.Analytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdListener
import app.workout.session.WorkoutSession
import face.yoga.exercise.massage.skincare.R
import app.ads.AdHelper
import java.io.IOException

/**
 * The voice coach of an exercise screen: the screen reports its ready countdown, its start, every
 * tick and the end of the action, and the coach speaks the name, the counts and the tips.
 */
open class ActionContract(session: WorkoutSession?) {

    lateinit var session: WorkoutSession

    var workout: WorkoutSession
        get() = session
        set(value) {
            session = value
        }

    // Set while the coach speaks; cleared when the speaker reports the text spoken
    @JvmField
    var active: Boolean = false

    var isSpeaking: Boolean
        get() = active
        set(value) {
            active = value
        }

    var enabled: Boolean
        get() = active
        set(value) {
            active = value
        }

    var showPendingEvaluation: Boolean
        get() = active
        set(value) {
            active = value
        }

    var playerEnabled: Boolean
        get() = active
        set(value) {
            active = value
        }

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    init {
        if (session != null) {
            this.session = session
        }
    }

    /** Called by the screens: the ready screen starts. */
    open fun start(context: Context?) {
        onStartPrompt(context ?: return)
    }

    protected open fun onStartPrompt(context: Context) {
        onActionPrompt(context)
    }

    open fun onActionPrompt(context: Context) {
    }

    /** One second of the ready countdown. */
    open fun updateReadyCountdown(
        context: FragmentActivity?,
        exerciseIndex: Int,
        total: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean
    ) {
        onActionTick(context ?: return, exerciseIndex, total, isAnswer, isReversed, playMusic)
    }

    open fun onActionTick(
        context: FragmentActivity,
        exerciseIndex: Int,
        total: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean
    ) {
        handleActionTick(context, exerciseIndex, total, isAnswer, isReversed, playMusic)
    }

    // The last three seconds of the ready countdown are spoken ("3", "2", "1")
    open fun handleActionTick(
        context: FragmentActivity,
        exerciseIndex: Int,
        total: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean
    ) {
        onCountdown(context, exerciseIndex)
        if (exerciseIndex in 1..3 && !isSpeaking && !Analytics.isVoiceMuted()) {
            AdHelper.speakText(context, "" + exerciseIndex, false)
        }
    }

    open fun onCountdown(activity: FragmentActivity?, i10: Int) {
    }

    /** The action starts after its count-in; the completion runs when the coach is done. */
    open fun startCountdown(context: FragmentActivity?, exerciseIndex: Int, completion: ChallengeCompletionCallback) {
        onFinish(context ?: return, exerciseIndex, completion)
    }

    open fun onFinish(context: FragmentActivity, exerciseIndex: Int, completion: ChallengeCompletionCallback) {
        onComplete(context, exerciseIndex, completion)
    }

    open fun onComplete(activity: FragmentActivity?, step: Int, callback: ChallengeCompletionCallback) {
        callback.onComplete()
    }

    open fun onSetup(activity: FragmentActivity, adListener: AdListener) {
        onPrepare(activity)
    }

    protected open fun onPrepare(activity: FragmentActivity?) {
    }

    /** The count-in is over: the listener is told at once. */
    open fun showInterstitial(context: FragmentActivity?, listener: AdListener) {
        onPrepare(context)
        listener.onClosed("")
    }

    /** One tick of an action counted in repetitions. */
    open fun startTimedAction(
        context: FragmentActivity?,
        exerciseIndex: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean,
        callback: TickCallback
    ) {
        onCountTick(context ?: return, exerciseIndex, isAnswer, isReversed, playMusic, ProgressCallback { callback.onTick(it) })
    }

    open fun onCountTick(
        context: FragmentActivity,
        exerciseIndex: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean,
        callback: ProgressCallback
    ) {
        onPageEvent(context, exerciseIndex, isAnswer, isReversed, playMusic, callback)
    }

    open fun onPageEvent(
        activity: FragmentActivity,
        step: Int,
        counting: Boolean,
        tipsEnabled: Boolean,
        foreground: Boolean,
        progressCallback: ProgressCallback
    ) {
    }

    /** One second of an action counted in time. */
    open fun nextStep(context: FragmentActivity?, exerciseIndex: Int, isAnswer: Boolean) {
        onTimerTick(context ?: return, exerciseIndex, isAnswer)
    }

    open fun onTimerTick(context: FragmentActivity, exerciseIndex: Int, isAnswer: Boolean) {
        try {
            onAction(context, exerciseIndex, isAnswer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    open fun onAction(activity: FragmentActivity, step: Int, fromUser: Boolean) {
        onSecondTick(activity, step, fromUser)
    }

    open fun onSecondTick(activity: FragmentActivity?, second: Int, flag: Boolean) {
    }

    open fun finishAction(context: FragmentActivity?) {
        handler.removeCallbacksAndMessages(null)
        isSpeaking = false
    }

    // The first tick speaks the exercise's name
    open fun onFirstTick(context: FragmentActivity, replay: Boolean, handleTip: Boolean) {
        startTipFlow(context, replay, handleTip)
    }

    open fun showTip(context: FragmentActivity, replay: Boolean, handleTip: Boolean) {
        startTipFlow(context, replay, handleTip)
    }

    open fun startTipFlow(context: FragmentActivity, replay: Boolean, handleTip: Boolean) {
        try {
            if (Analytics.isVoiceMuted()) return
            val name = session.getCurrentTip(false).name
            val listener = TextMatchListener(this, true, context, replay)
            if (AdHelper.speaker.canSpeak(context, name, false)) {
                isSpeaking = true
                try {
                    AdHelper.speaker.speak(context, name, false, listener, false)
                } catch (e: Exception) {
                    isSpeaking = false
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun speakDelayed(context: FragmentActivity, text: String, isReversed: Boolean, playMusic: Boolean, delayAfterTo: Long) {
        showTip(context, text, isReversed, playMusic, delayAfterTo)
    }

    open fun scheduleTip(activity: FragmentActivity, actionIndex: Int, isReversed: Boolean, playMusic: Boolean, delayMillis: Long) {
        speakDelayed(activity, session.tipText, isReversed, playMusic, delayMillis)
    }

    open fun showTip(context: FragmentActivity, tip: String, useGiven: Boolean, showFlag: Boolean, delayMillis: Long) {
        if (tip.isEmpty()) return
        handler.postDelayed(DelayedPromptTask(this, tip, context, showFlag), delayMillis)
    }

    /** The text to speak for [text]: as given, or a tip that the coach picks. */
    fun getText(text: String?, useGiven: Boolean): String = pickTip(text, useGiven)

    open fun pickTip(text: String?, useGiven: Boolean): String = text ?: ""

    open fun getAlternateName(context: Context): String = context.getString(R.string.sound_tip)

    open fun getExtraText(context: FragmentActivity): String = ""

    open fun getTitle(activity: FragmentActivity): String = ""

    open fun getMessage(activity: FragmentActivity): String = ""

    open fun getCancelText(activity: FragmentActivity): String = ""

    open fun setCountdownState(context: Context, state: Int) {
        countdownState = state
    }

    fun playCountdownCue(activity: FragmentActivity, state: Int) {
        setCountdownState(activity, state)
    }

    // 0 counting, 1 the last counts, 2 the final count, 3 halftime
    var countdownState: Int = 0

    /** The rest starts, before its first second is spent. */
    open fun bind(context: Context?) {
    }

    /** One second of the rest has passed: [remaining] of [total] seconds are left. */
    open fun updateProgress(
        activity: FragmentActivity?,
        remaining: Int,
        total: Int,
        paused: Boolean,
        hasPendingActions: Boolean,
        canSwipe: Boolean
    ) {
    }

    /** The challenge's count-in is over and its action starts. */
    open fun startAction(context: FragmentActivity?) {
        if (context != null) onFirstTick(context, false, false)
    }

    /** One second of the challenge has passed: [elapsed] seconds are counted. */
    open fun onTick(context: FragmentActivity?, elapsed: Int, canSwipe: Boolean, infoView: TextView?) {
        if (context != null) nextStep(context, elapsed, canSwipe)
    }

    open fun reset() {
        handler.removeCallbacksAndMessages(null)
        active = false
    }

    fun release() {
        reset()
    }

    fun interface ProgressCallback {
        fun onProgress(count: Int)
    }

    fun interface TickCallback {
        fun onTick(elapsed: Int)
    }

    /** Told when the coach is done with the end of an action; implementers override one of these. */
    interface ChallengeCompletionCallback {
        fun onComplete() {
            onChallengeCompleted()
        }

        fun proceed() {
            onComplete()
        }

        fun onChallengeCompleted() {
            onTimerTick()
        }

        fun onTimerTick() {
        }

        fun onDone() {
            onComplete()
        }

        fun cancel() {
            onComplete()
        }
    }

    abstract class Presenter(session: WorkoutSession?) : ActionContract(session)
}
