package app.ui4

import android.text.TextPaint
import app.text.TextFitFunction
import app.ui.exercise.GuideBaseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideHourScreenActivity

/** Fits the text size of the hour options so that the longest one fits (kind 0: the hour screen). */
class HourTextMeasurer(val activity: GuideHourScreenActivity, val kind: Int) : TextFitFunction {
    override fun compute(o1: Any?, o2: Any?, o3: Any?): Any {
        val paint = o1 as TextPaint
        val si = o2 as Int
        val sp = o3 as Float
        return GuideBaseActivity.fitTextSize(
            activity,
            ArrayList(activity.items.map { it.text }),
            paint,
            si,
            sp
        )
    }
}
