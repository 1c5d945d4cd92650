/*
 * Room database for diary entries, created on the first call to getInstance and reused from a
 * volatile static field afterwards.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DiaryEntryDao
import app.strings.NetUtils
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class DiaryDayRepository : RoomDatabase() {

    abstract fun getDiaryDayDao(): DiaryEntryDao

    companion object {

        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile
        private var instance: DiaryDayRepository? = null

        /**
         * Enters the lock only while nothing is cached, and builds with the application context so
         * the database does not keep a short-lived Activity.
         */
        fun getInstance(context: Context): DiaryDayRepository {
            return instance
                    ?: synchronized(this) {
                        instance =
                            Room.databaseBuilder(
                                    context.applicationContext,
                                    DiaryDayRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .build()

                        instance!!
                    }
        }
    }
}
