package ads.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.speech.SpeechHelper
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog

/**
 * For a CoachVoiceActivity: told when the speech engine is ready, it shows the voices anew.
 * For a LifecycleDialog: pads its content by the system bars.
 */
class MultiCallback(val host: Any) : SpeechHelper.Callback, OnApplyWindowInsetsListener {

    override fun callback() {
        val activity = host as CoachVoiceActivity
        activity.onSecondaryClick(activity)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (host as LifecycleDialog).applyInsetsPadding(view, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        return insets
    }
}
