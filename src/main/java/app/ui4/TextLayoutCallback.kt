/*
 * Fits text size for one of two guide screens, chosen by kind. Kind 0 uses the concerns activity's
 * item texts, and any other kind uses the diet activity's. Both pass the given paint, integer and
 * float to the shared fitting routine.
 */
package app.ui4

import android.text.TextPaint
import app.text.TextFitFunction
import app.ui.exercise.GuideBaseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideConcernsActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideYourDietActivity

class TextLayoutCallback(
    val owner: GuideBaseActivity,
    val kind: Int
) : TextFitFunction {

    override fun compute(o1: Any?, o2: Any?, o3: Any?): Any {
        val paint = o1 as TextPaint
        val si = o2 as Int
        val sp = o3 as Float
        return when (kind) {
            0 -> {
                // The owner must match the kind. A diet activity given kind 0 fails this cast.
                val act = owner as GuideConcernsActivity
                GuideBaseActivity.fitTextSize(
                    act,
                    act.items.map { it.text },
                    paint,
                    si,
                    sp
                )
            }
            else -> {
                val act = owner as GuideYourDietActivity
                GuideBaseActivity.fitTextSize(
                    act,
                    act.items.map { it.text },
                    paint,
                    si,
                    sp
                )
            }
        }
    }
}
