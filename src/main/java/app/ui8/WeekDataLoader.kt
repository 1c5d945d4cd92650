/*
 * Builds a seven-slot list of diary entries, one slot per day starting at startMillis, and posts
 * it to the week fragment on the UI thread. When StaticValueSync.isActive is true, entries come
 * from the diary DAO for the day-key range. Otherwise seven sample entries are created, each
 * stamped with the key of a consecutive day. Both sources are then matched by yyyyMMdd key into
 * the slots, with null for any day lacking an entry.
 */
package app.ui8

import common.ListUpdateRunnable
import analysis.persistence.DiaryEntry
import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager
import java.util.ArrayList
import java.util.Calendar
import sample.SampleDiaryDataBuilder
import sync.StaticValueSync
import app.core.DateUtils

class WeekDataLoader(
    private val fragment: WeekFragment,
    private val startMillis: Long,
    private val endMillis: Long
) : () -> Unit {
    override fun invoke() {
        // Returns before any work when the fragment has no context.
        fragment.context ?: return
        val hasData = StaticValueSync.isActive(fragment.context)
        val dstDay = startMillis
        val diaryEntries: MutableList<DiaryEntry>
        if (hasData) {
            // The range is given as the day keys of startMillis and endMillis; endMillis is not
            // used anywhere else.
            val diaryEntities = DiaryDayRepositoryManager.factory.getInstance(fragment.context!!)
                .diaryDayDao.getEntriesInRange(DateUtils.dayKey(dstDay), DateUtils.dayKey(endMillis)) as MutableList<DiaryEntry>
            diaryEntries = diaryEntities
        } else {
            diaryEntries = ArrayList()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dstDay
            for (i in 0..6) {
                val timeInMillis = calendar.timeInMillis
                val dayCalendar = Calendar.getInstance()
                dayCalendar.timeInMillis = timeInMillis
                val year = dayCalendar.get(Calendar.YEAR).toLong()
                // Day key in yyyyMMdd form.
                val updateTime = (dayCalendar.get(Calendar.MONTH) + 1L) * 100 + year * 10000 + dayCalendar.get(Calendar.DAY_OF_MONTH)
                var entry: DiaryEntry? = null
                when (i) {
                    0 -> entry = SampleDiaryDataBuilder.buildEntry1()
                    1 -> entry = SampleDiaryDataBuilder.buildEntry2()
                    2 -> entry = SampleDiaryDataBuilder.buildEntry3()
                    3 -> entry = SampleDiaryDataBuilder.buildEntry4()
                    4 -> entry = SampleDiaryDataBuilder.buildEntry5()
                    5 -> entry = SampleDiaryDataBuilder.buildEntry6()
                    6 -> entry = SampleDiaryDataBuilder.buildEntry7()
                }
                // Each sample entry's updateTime is overwritten with the day key, so day i of the
                // week receives sample i.
                entry?.let {
                    it.updateTime = updateTime
                    diaryEntries.add(it)
                }
                // Field 5 is Calendar.DATE, so this moves forward one day, rolling over month and
                // year ends.
                calendar.add(5, 1)
            }
        }
        val entries = ArrayList<DiaryEntry?>()
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = dstDay
        for (i in 0..6) {
            val timeInMillis = calendar2.timeInMillis
            val dayCalendar = Calendar.getInstance()
            dayCalendar.timeInMillis = timeInMillis
            val year = dayCalendar.get(Calendar.YEAR).toLong()
            val updateTime = (dayCalendar.get(Calendar.MONTH) + 1L) * 100 + year * 10000 + dayCalendar.get(Calendar.DAY_OF_MONTH)
            // find keeps the first entry with the matching key, so duplicates for a day are
            // dropped. A day with no entry gets null, and the list always has exactly seven slots.
            val entry = diaryEntries.find { it.updateTime == updateTime }
            entries.add(entry)
            calendar2.add(Calendar.DAY_OF_MONTH, 1)
        }
        // If the fragment has lost its activity by now, nothing is posted and the list is dropped.
        fragment.activity?.runOnUiThread(ListUpdateRunnable(fragment, entries, 1))
    }
}
