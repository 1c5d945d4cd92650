/*
 * Acts as one listener for several screens, each method casting the held target to its own type:
 * quit-dialog handling on the exercise activity, countdown ticks on the exercise fragment, a
 * voice-language callback, AM/PM flipping on the reminder picker, an async camera step and
 * track-change delivery to a player listener. A method called on an object built with a different
 * target throws ClassCastException.
 */
package app.ui3

import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import ads.SplashAdLoader
import adbase.AdController
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import com.google.common.util.concurrent.ListenableFuture
import app.ui8.ExerciseFragment
import app.speech.SpeechHelper
import app.events.QuitExerciseEvent as QuitEvent
import app.ui.fragment.Countdown
import yc.QuitDialog

class ActionActivityListener(val target: Any?) : ListenerSet.Event<Any>, QuitDialog.Listener, SpeechHelper.Callback,
    NumberPickerViewOnly5.OnValueChangeListener, Countdown.Listener, AsyncFunction<Void, Void>,
    app.ui.fragment.ActionContract.ProgressCallback {
    
    override fun onQuitExercise(isQuitExercise: Boolean) {
        (target as ActionActivity).quitRequested = isQuitExercise
        if (!isQuitExercise) {
            // Same path as the end-ad variant but with the splash-ad loader singleton, created
            // lazily before its request list is filled for this activity.
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
            }
            val adLoader: AdController = SplashAdLoader.instance!!
            adLoader.fillRequestList(target)
            target.onQuitExerciseEvent(QuitEvent())
        }
    }
    
    override fun apply(input: Void?): ListenableFuture<Void> {
        return (target as app.camera.A_2.g_2).a.h.b(true)
    }
    
    override fun countDown(count: Int) {
        val fragment = target as ExerciseFragment
        // Ticks that arrive while the fragment is not counting down are dropped.
        if (fragment.isCountdown) {
            // Elapsed lags the count by one, and the timer pauses once count reaches the action's
            // time plus one; for a 30 second action, count 31 sets elapsed to 30 and pauses.
            fragment.elapsed = count - 1
            fragment.updateProgress()
            if (count >= fragment.exerciseData.getCurrentAction(false).time + 1) {
                fragment.pauseTimer()
                Unit
            }
        }
    }
    
    /** A second of the exercise page's counted action, as a countdown step. */
    override fun onProgress(count: Int) = countDown(count)

    override fun callback() {
        val activity = target as CoachVoiceActivity
        activity.onSecondaryClick(activity)
        // The speech helper's callback is cleared once handled, then the language row, if present,
        // shows the current language name.
        SpeechHelper.getInstance(activity).callback = null
        val languageSettingItem = activity.languageSettingItem
        languageSettingItem?.setDesText(SpeechHelper.getLanguageName())
    }
    
    override fun onValueChange(oldVal: Int, newVal: Int) {
        val activity = target as GuideReminderActivity
        // Crossing between 12 and 0 on the hour picker flips the AM/PM picker.
        if (oldVal == 12 && newVal == 0 || oldVal == 0 && newVal == 12) {
            val picker = activity.amPmPicker
            picker.setValue(if (picker.value == 0) 1 else 0)
        }
    }
    
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onTracksChanged((target as x0_2).i.d)
    }
}
