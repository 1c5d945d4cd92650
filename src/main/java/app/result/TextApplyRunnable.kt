package app.result

import android.util.TypedValue
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReportDescriptionActivity

/**
 * Posted on the report description page's title once it is laid out (kind 1): when [text], the
 * longer of the title and the subtitle, is wider than the title's room, both texts are made
 * smaller by the same ratio, so that it fits on one line.
 */
class TextApplyRunnable(val kind: Int, val target: Any, val text: String) : Runnable {
    override fun run() {
        val activity = target as GuideReportDescriptionActivity
        if (activity.isFinishingOrDestroyed()) return
        val title = activity.titleView ?: return
        val room = title.width - title.paddingLeft - title.paddingRight
        if (room <= 0) return
        val textWidth = title.paint.measureText(text)
        if (textWidth <= room) return
        val ratio = room / textWidth
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize * ratio)
        activity.subtitleView3?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize * ratio) }
    }
}
