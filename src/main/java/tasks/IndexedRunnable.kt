package tasks

import android.util.TypedValue
import android.widget.TextView
import app.ui8.StatsFragment

/**
 * Runs once the stats header is laid out: shrinks the header's labels so that the widest of
 * [texts] fits the header's width.
 */
class IndexedRunnable(private val kind: Int, private val fragment: StatsFragment, private val texts: List<String>) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val header = fragment.headerLayout ?: return
        val labels = (0 until header.childCount).mapNotNull { header.getChildAt(it) as? TextView }
        if (labels.isEmpty() || header.width <= 0) return
        val paint = labels[0].paint
        val widest = texts.maxOfOrNull { paint.measureText(it) } ?: return
        val available = (header.width - header.paddingLeft - header.paddingRight).toFloat()
        if (widest > available && widest > 0f) {
            val size = labels[0].textSize * available / widest
            for (label in labels) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
