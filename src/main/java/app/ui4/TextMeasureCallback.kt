/*
 * Supplies the text size that fits the face-relax screen's item texts. It casts its arguments to a
 * TextPaint, an Int width limit and a Float height limit, passes them with every item text to
 * `GuideBaseActivity.fitTextSize`, and returns that result unchanged.
 */
package app.ui4

import android.text.TextPaint
import app.ui.exercise.GuideBaseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFaceRelaxActivity
import kotlin.jvm.functions.Function3

/**
 * Callback3 callback for UI4 text measurement.
 */
class TextMeasureCallback(val activity: GuideFaceRelaxActivity) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val paint = first as TextPaint
        val maxTextWidth = second as Int
        val maxTextHeight = third as Float
        return GuideBaseActivity.fitTextSize(
            activity,
            activity.items.map { it.text },
            paint,
            maxTextWidth,
            maxTextHeight
        )
    }
}
