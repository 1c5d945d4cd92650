package app.ui3

import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import ads.SplashAdLoader
import app.analytics.AdController
import app.ui8.ExerciseFragment
import app.speech.SpeechHelper
import app.events.QuitExerciseEvent as QuitEvent
import app.ui.fragment.Countdown
import yc.QuitDialog

class ActionActivityListener(val target: Any?) : D5.p_2.a_2<Any?>, QuitDialog.Listener, SpeechHelper.Callback,
    NumberPickerViewOnly5.OnValueChangeListener, Countdown.Listener, K.a_2<Void, Void> {
    
    override fun onQuitExercise(isQuitExercise: Boolean) {
        (target as ActionActivity).quitRequested = isQuitExercise
        if (!isQuitExercise) {
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
            }
            val adLoader: AdController = SplashAdLoader.instance!!
            adLoader.fillRequestList(target)
            target.onQuitExerciseEvent(QuitEvent())
        }
    }
    
    override fun apply(input: Void?): B7.c_2<Void> {
        return (target as app.camera.A_2.g_2).a.h.b(true)
    }
    
    override fun countDown(count: Int) {
        val fragment = target as ExerciseFragment
        if (fragment.isCountdown) {
            fragment.elapsedText = count - 1
            fragment.updateProgress()
            if (count >= fragment.exerciseData.getCurrentAction(false).time + 1) {
                fragment.pauseTimer()
                Ge.h_2.f()
            }
        }
    }
    
    override fun callback() {
        val activity = target as CoachVoiceActivity
        activity.onSecondaryClick(activity)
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
    
    override fun invoke(listener: Any?) {
        (listener as z0_2.b_2).I((target as x0_2).i.d)
    }
}
