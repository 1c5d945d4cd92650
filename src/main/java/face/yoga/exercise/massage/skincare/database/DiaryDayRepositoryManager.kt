/*
 * Saves diary entries through the DAO of DiaryDayRepository, either updating the stored entry with
 * the same updateTime or inserting a new one; the DAO is set when getInstance first creates the
 * shared manager.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DiaryEntry
import analysis.persistence.DiaryEntryDao

class DiaryDayRepositoryManager {

    lateinit var diaryDayDao: DiaryEntryDao

    fun saveDiaryDay(day: DiaryEntry) {
        val lastModifyTime = day.updateTime
        // Matching uses updateTime alone: an entry whose updateTime equals that of a stored entry
        // with a non-zero diaryId takes that diaryId, gets status 0, and goes to updateEntry.
        val existing = diaryDayDao.getEntryByTime(lastModifyTime)
        if (existing != null && existing.updateTime != null && existing.diaryId != 0L) {
            day.diaryId = existing.diaryId
            day.status =
                0

            diaryDayDao.updateEntry(day)
        } else {
            // The caller's diaryId is reset to 0 before insertEntry, so the insert does not carry
            // in an id set elsewhere.
            day.diaryId =
                0

            diaryDayDao.insertEntry(day)
        }
    }

    companion object {

        @Volatile private var instance: DiaryDayRepositoryManager? = null

        val factory: Companion get() = this

        fun getInstance(context: Context): DiaryDayRepositoryManager {
            return instance
                    ?: synchronized(this) {
                        if (instance == null) {
                            instance =
                                DiaryDayRepositoryManager().apply {
                                    diaryDayDao =
                                        DiaryDayRepository.getInstance(context.applicationContext)
                                            .getDiaryDayDao()
                                }
                            instance!!
                        } else {
                            instance!!
                        }
                    }
        }

    }
}
