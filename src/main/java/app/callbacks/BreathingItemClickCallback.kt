/*
 * Handles a tap on a breathing item in the view-all list by opening BreathingCourseActivity at the
 * tapped position and logging an event for that position.
 */
package app.callbacks

import kotlin.jvm.functions.Function3
import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingCourseActivity
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity
import app.model2.BreathingVo
import app.strings.StringDecoder
import app.context.AppContextHolder
import app.core.EventLogger

class BreathingItemClickCallback(val activity: BreathingViewAllActivity) :
    Function3<View, BreathingVo, Int, Unit> {
    override fun invoke(view: View, breathingVo: BreathingVo, i: Int) {
        BreathingCourseActivity.Launcher.start(
            activity,
            i,
            1
        )
        // The logged value is one-based, so the item at position 0 is reported as "1".
        EventLogger.logEvent(AppContextHolder.context, StringDecoder.decode("", ""), (i + 1).toString())
    }
}
