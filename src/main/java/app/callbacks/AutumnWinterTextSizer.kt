/*
 * Computes a text size at which the longest workout name fits within two lines at a given width,
 * and caches it on the activity. Invoke receives a paint, a width and a starting size, and returns
 * the cached size when one exists. The activity's progressOffset holds the cache, with -1 meaning
 * not yet computed, and the lock on the activity lets callers that share that lock compute the
 * size at most once.
 */
package app.callbacks

import android.text.StaticLayout
import android.text.TextPaint
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity

class AutumnWinterTextSizer(private val activity: AutumnWinterCoursesActivity) : Function3<Any?, Any?, Any?, Float> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Float {
        val textPaint = p0 as TextPaint
        val width = p1 as Int
        var initialTextSize = p2 as Float

        val names = activity.workoutDataList.map { it.name }
        synchronized(activity) {
            val cached = activity.progressOffset
            if (cached == -1f) {
                // Picks the name that is widest on a single line with the current paint, on the
                // basis that it needs the most lines.
                val longestEntity = names.maxByOrNull {
                    textPaint.measureText(it)
                }
                // With no names, or an empty longest name, nothing is cached and the starting size
                // is returned, so the next call measures again.
                if (!longestEntity.isNullOrEmpty()) {
                    var textSize = initialTextSize
                    // Shrink the text until the longest name fits in two lines
                    while (true) {
                        // If no size above 1 fits, the starting size is cached and returned
                        // unchanged.
                        if (!(textSize > 1f)) {
                            activity.progressOffset = initialTextSize
                            break
                        }
                        // The passed paint keeps the last size tried after this returns.
                        textPaint.textSize = textSize
                        val staticLayout = StaticLayout.Builder.obtain(
                                longestEntity, 0, longestEntity.length, textPaint, width
                        ).setLineSpacing(0f, 1f).build()

                        if (staticLayout.lineCount <= 2) {
                            activity.progressOffset = textSize
                            initialTextSize = textSize
                            break
                        }
                        // Steps down by 1 each pass, for example 16, then 15, then 14, until the
                        // layout has two lines or fewer.
                        textSize -= 1f
                    }
                }
            } else {
                initialTextSize = cached
            }
        }
        return initialTextSize
    }
}
