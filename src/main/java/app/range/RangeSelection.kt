package app.range

import app.dislike.DiaryDislike
import face.yoga.exercise.massage.skincare.like.DiaryDislikePref

/** Keeps the user's like or dislike of a weekly diary report. */
object RangeSelection {

    /**
     * Stores [type] (1 like, 0 dislike, 2 neither) for the report of the week from [start] to
     * [end], in place of what was stored for that week before.
     */
    @JvmStatic
    fun update(type: Int, start: Long, end: Long) {
        val list = DiaryDislikePref.diaryDislikes
            .filterNot { it.startTime() == start && it.endTime() == end }
            .toMutableList()
        list.add(DiaryDislike(type, start, end, System.currentTimeMillis()))
        DiaryDislikePref.diaryDislikes = list
    }
}
