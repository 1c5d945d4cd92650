/*
 * Finds a text size, stepping down one unit at a time from startSize, at which the widest line as
 * measured by textPaint wraps into no more than minLines lines at the given width. It sets
 * textPaint.textSize as it goes, so the paint keeps the last size tried, and @Synchronized keeps
 * concurrent calls from interleaving.
 */
package app.core

import android.text.StaticLayout
import android.text.TextPaint
import java.util.ArrayList

object TextSizeFitter {

    @Synchronized
    fun fitTextSize(
        lines: ArrayList<String>,
        textPaint: TextPaint,
        width: Int,
        startSize: Float,
        minLines: Int
    ): Float {

        val textSize = startSize

        val longestLine = lines
            .firstOrNull()
            ?.let { start ->
                lines.drop(1).fold(start) { longest, item ->
                    val l1 = textPaint.measureText(longest)
                    val l2 = textPaint.measureText(item)
                    if (l1 < l2) item else longest
                }
            } ?: return textSize
        if (longestLine.isEmpty()) {
            return textSize
        }

        // Shrink one unit at a time until the longest line fits in the allowed line count.
        var text = startSize
        // Example: a startSize of 20 that first fits at 17 returns 17; if no size down to 2 fits,
        // startSize is returned.
        while (text > 1f) {
            val size = text
            textPaint.textSize = size

            val layout = StaticLayout.Builder.obtain(
                longestLine,
                0,
                longestLine.length,
                textPaint,
                width
            ).build()

            if (layout.lineCount <= minLines) {
                return size
            }

            text -= 1f
        }

        return startSize
    }

}
