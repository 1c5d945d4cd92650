package callback

import android.text.StaticLayout
import android.text.TextPaint
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity

/**
 * The title size of the summer course rows: the largest size, up to the given one, at which the
 * longest course name fits in two lines. Worked out once, then the same for every row.
 */
class SummerCoursesItemBindCallback(
    private val activity: SummerCoursesActivity,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Float> {

    private var titleSize = -1f

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Float {
        val textPaint = p0 as TextPaint
        val width = p1 as Int
        val initialTextSize = p2 as Float
        synchronized(this) {
            if (titleSize != -1f) return titleSize
            val longest = activity.workoutRecords.map { it.name }.maxByOrNull { textPaint.measureText(it ?: "") }
            if (longest.isNullOrEmpty() || width <= 0) return initialTextSize
            var textSize = initialTextSize
            while (textSize > 1f) {
                textPaint.textSize = textSize
                val layout = StaticLayout.Builder.obtain(longest, 0, longest.length, textPaint, width)
                    .setLineSpacing(0f, 1f).build()
                if (layout.lineCount <= 2) break
                textSize -= 1f
            }
            titleSize = if (textSize > 1f) textSize else initialTextSize
            return titleSize
        }
    }
}
