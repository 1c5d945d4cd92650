/*
 * Shrinks the breathing screen's progress text once, on the first layout change, so that the
 * widest line of any phase text fits the view's width. It splits every phase text into lines and
 * measures each with a paint set to the current text size. If the widest line is too wide, it
 * scales the size down in proportion.
 */
package app.callbacks

import android.graphics.Paint
import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import kotlin.math.ceil

internal class TextSizeLayoutListener(private val activity: BreathingActionActivity) : View.OnLayoutChangeListener { 
    override fun onLayoutChange(
        view: View?,
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int,
        i5: Int,
        i6: Int,
        i7: Int,
        i8: Int
    ) {

        // The listener removes itself first, so the check runs only on the first layout change,
        // even when the activity is finishing.
        view!!.removeOnLayoutChangeListener(this)
        if (activity.isDestroyed || activity.isFinishing) return

        if (activity.progressTextView != null) {

            val measuredWidth = activity.progressTextView!!.getWidth()
            val arrayList = java.util.ArrayList<String>()
            val texts = activity.phases.map { it.text }
            for (text in texts) {
                arrayList.addAll(text.split("\n"))
            }
            val textSize = activity.progressTextView!!.getTextSize()
            val textPaint = Paint()
            textPaint.setTextSize(textSize)

            // the widest line decides how far the text has to shrink
            val longestLine = arrayList.maxByOrNull { textPaint.measureText(it) }
            if (longestLine != null && longestLine.length != 0) {

                // Text width grows linearly with size, so view width divided by line width, times
                // size, gives the size at which the line just fills the view; for example, a 300
                // px view, a 400 px line and a 40 px size give 30.
                val coerceAtLeast = ceil(measuredWidth / textPaint.measureText(longestLine) * textSize)
                // The size only ever shrinks; text that already fits keeps its size.
                if (coerceAtLeast < textSize) {

                    if (activity.progressTextView != null) {
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value
                        // returned by getTextSize.
                        activity.progressTextView!!.setTextSize(0, coerceAtLeast)
                    }
                }
            }
        }
    }
}
