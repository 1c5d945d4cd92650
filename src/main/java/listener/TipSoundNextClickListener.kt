package listener

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.guide.workout.TipSoundActivity

/** The next button of the sound tip before the first workout: the tip is read, the workout may start. */
class TipSoundNextClickListener(private val activity: TipSoundActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
