/*
 * Each builder method fixes one weekday's sample values and hands them to build. build dates the
 * entry on that weekday of the calendar's current week.
 */
package sample

import analysis.persistence.DiaryEntry
import java.util.Calendar

/**
 * The example week shown behind the diary's mask page: one entry for each day of the current
 * week, Sunday first, with made-up mood, sleep, water and skin values.
 */
object SampleDiaryDataBuilder {

    private fun build(dayOfWeek: Int, level: Int, rating: Int, intensity: Int, ratio: Float, flags: Int): DiaryEntry {
        val calendar = Calendar.getInstance()
        // Moves the calendar to the given weekday within its current week and keeps the time of
        // day.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
        val entry = DiaryEntry()
        // Packs the date as one number of year, month and day digits; MONTH is zero-based, hence
        // the +1. For example, year Y, MONTH 2 and day 5 give Y*10000 + 305.
        entry.createTime = calendar.get(Calendar.YEAR) * 10000L +
            (calendar.get(Calendar.MONTH) + 1) * 100L + calendar.get(Calendar.DAY_OF_MONTH)
        // The same moment in milliseconds.
        entry.updateTime = calendar.timeInMillis
        entry.dayOfWeek = dayOfWeek
        entry.level = level
        entry.rating = rating
        entry.intensity = intensity
        entry.ratio = ratio
        entry.flags = flags
        return entry
    }

    @JvmStatic
    fun buildEntry1(): DiaryEntry = build(Calendar.SUNDAY, 3, 2, 4, 0.5f, 1)

    @JvmStatic
    fun buildEntry2(): DiaryEntry = build(Calendar.MONDAY, 4, 3, 6, 0.6f, 2)

    @JvmStatic
    fun buildEntry3(): DiaryEntry = build(Calendar.TUESDAY, 2, 2, 5, 0.4f, 1)

    @JvmStatic
    fun buildEntry4(): DiaryEntry = build(Calendar.WEDNESDAY, 4, 4, 8, 0.7f, 3)

    @JvmStatic
    fun buildEntry5(): DiaryEntry = build(Calendar.THURSDAY, 5, 4, 7, 0.8f, 2)

    @JvmStatic
    fun buildEntry6(): DiaryEntry = build(Calendar.FRIDAY, 3, 3, 6, 0.6f, 1)

    @JvmStatic
    fun buildEntry7(): DiaryEntry = build(Calendar.SATURDAY, 5, 5, 8, 0.9f, 3)
}
